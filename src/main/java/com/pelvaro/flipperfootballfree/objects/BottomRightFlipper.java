/*
 * Bottom-right flipper for player 1, the mirror image of BottomLeftFlipper. Its swing turns the
 * body towards positive angles until it passes 1.3 rad, reverses, and on dropping back below 0
 * snaps the body to its start pose and clears the flipping flag.
 */
package com.pelvaro.flipperfootballfree.objects;

import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class BottomRightFlipper extends Flipper {

    public BottomRightFlipper(float xPosition, float yPosition, World box2dWorld) {
        super(xPosition, yPosition, box2dWorld, 1);
    }

    @Override
    PolygonShape createPolygon() {
        PolygonShape polygon = new PolygonShape();
        // Same six points as BottomLeftFlipper mirrored as x -> 312 - x, e.g. (40, 0) becomes
        // (272, 0), then converted to Box2D units.
        polygon.set(new Vector2[]{PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 40, 0)),
                PhysicsHelper.scaleToBox(new Vector2(0, FLIPPER_SQUARE_HEIGHT - 4)),
                PhysicsHelper.scaleToBox(new Vector2(4, FLIPPER_SQUARE_HEIGHT)),
                PhysicsHelper.scaleToBox(new Vector2(12, FLIPPER_SQUARE_HEIGHT)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 20, 70)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH, 8))});
        return polygon;
    }

    @Override
    void addCollisionCategoryAndMask(FixtureDef flipperFixture) {
        // use 3rd bit for collision category (collide with ball)
        flipperFixture.filter.categoryBits = AbstractGameWorld.COLLISION_CATEGORY_BOTTOM_FLIPPER;
        // collide with bit one category
        flipperFixture.filter.maskBits = AbstractGameWorld.COLLISION_MASK_BOTTOM_FLIPPER;
    }

    @Override
    void resetCollisionCategoryAndMask() {
        setCollisionMask(AbstractGameWorld.COLLISION_CATEGORY_BOTTOM_FLIPPER, AbstractGameWorld.COLLISION_MASK_BOTTOM_FLIPPER);
    }

    /**
     * Zero angular velocity marks the start of a swing, including after freeze() stopped one
     * midway, which then restarts outward. At 3.5 rad/s, going out to 1.3 rad and back takes about
     * 0.74 s of simulated time.
     */
    @Override
    protected void handleRotation() {
        // initial rotation
        if (getBody().getAngularVelocity() == 0) {
            getBody().setAngularVelocity(FLIPPER_SPEED);
        }

        // check for 'event done'
        if (getBody().getAngle() > 1.3) {
            getBody().setAngularVelocity(-FLIPPER_SPEED);
        }
        if (getBody().getAngle() < 0) {
            getBody().setAngularVelocity(0);
            // Turning about the centre of mass shifts the body origin, so position and angle are
            // both put back before the next swing.
            getBody().setTransform(getOriginalPosition(), 0);
            setFlipping(false);
        }

    }

    @Override
    protected MassData getCentreOfMass() {
        MassData massData = new MassData();
        // Mirror of the bottom-left pivot: x = 312 - 30 = 282, y = 30, before conversion; as the
        // centre of mass it is the point the body turns about.
        massData.center.set(PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 30, 30)));
        return massData;
    }

}

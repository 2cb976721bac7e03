/*
 * Bottom-left flipper for player 1, supplying Flipper with its hull, collision filter, pivot and
 * swing. The swing turns the body towards negative angles until it passes -1.3 rad, reverses, and
 * on crossing back past 0 snaps the body to its start pose and ends the flip.
 */
package com.pelvaro.flipperfootballfree.objects;

import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class BottomLeftFlipper extends Flipper {

    public BottomLeftFlipper(float xPosition, float yPosition, World box2dWorld) {
        super(xPosition, yPosition, box2dWorld, 1);
    }

    @Override
    PolygonShape createPolygon() {
        PolygonShape polygon = new PolygonShape();
        // Six vertices inside the 312 x 140 screen-unit box, converted to Box2D units;
        // BottomRightFlipper uses the same points mirrored as x -> 312 - x.
        polygon.set(new Vector2[]{PhysicsHelper.scaleToBox(new Vector2(40, 0)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH, FLIPPER_SQUARE_HEIGHT - 4)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 4, FLIPPER_SQUARE_HEIGHT)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 12, FLIPPER_SQUARE_HEIGHT)),
                PhysicsHelper.scaleToBox(new Vector2(20, 70)),
                PhysicsHelper.scaleToBox(new Vector2(0, 8))});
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
     * Zero angular velocity marks the start of a swing, so a swing that freeze() stopped midway
     * restarts outward. At 3.5 rad/s, going out to -1.3 rad and back takes about 2 * 1.3 / 3.5 ≈
     * 0.74 s of simulated time.
     */
    @Override
    protected void handleRotation() {
        // initial rotation
        if (getBody().getAngularVelocity() == 0) {
            getBody().setAngularVelocity(-FLIPPER_SPEED);
        }

        // check for 'event done'
        if (getBody().getAngle() < -1.3) {
            getBody().setAngularVelocity(FLIPPER_SPEED);
        }
        if (getBody().getAngle() > 0) {
            getBody().setAngularVelocity(0);
            // Turning about the centre of mass shifts the body origin, so both position and angle
            // are restored so that each swing starts from the same pose.
            getBody().setTransform(getOriginalPosition(), 0);
            setFlipping(false);
        }

    }

    @Override
    protected MassData getCentreOfMass() {
        MassData massData = new MassData();
        // Box2D turns a body about its centre of mass, so this point, 30 units in from each edge
        // at the local origin, acts as the flipper's pivot.
        massData.center.set(PhysicsHelper.scaleToBox(new Vector2(30, 30)));
        return massData;
    }

}

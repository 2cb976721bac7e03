/*
 * Top-right flipper for player 2, with BottomLeftFlipper's hull and pivot mirrored on both axes.
 * It swings towards negative angles down to -1.3 rad and back, then snaps to its start pose. The
 * swing speed can be changed at runtime through setFlipperSpeed.
 */
package com.pelvaro.flipperfootballfree.objects;

import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class TopRightFlipper extends Flipper {

    /**
     * Starts at FLIPPER_SPEED and is read each time handleRotation starts or reverses a swing.
     */
    private float flipperSpeed = FLIPPER_SPEED;

    public TopRightFlipper(float xPosition, float yPosition, World box2dWorld) {
        super(xPosition, yPosition, box2dWorld, 2);
    }

    @Override
    PolygonShape createPolygon() {
        PolygonShape polygon = new PolygonShape();
        // BottomLeftFlipper's points mirrored on both axes, x -> 312 - x and y -> 140 - y, e.g.
        // (40, 0) becomes (272, 140).
        polygon.set(new Vector2[]{PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 40, FLIPPER_SQUARE_HEIGHT)),
                PhysicsHelper.scaleToBox(new Vector2(0, +4)),
                PhysicsHelper.scaleToBox(new Vector2(4, 0)),
                PhysicsHelper.scaleToBox(new Vector2(12, 0)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 20, 70)),
                PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH, FLIPPER_SQUARE_HEIGHT - 8))});
        return polygon;
    }

    @Override
    void addCollisionCategoryAndMask(FixtureDef flipperFixture) {
        // use 4th bit for collision category (collide with ball)
        flipperFixture.filter.categoryBits = AbstractGameWorld.COLLISION_CATEGORY_TOP_FLIPPER;
        // collide with bit one category
        flipperFixture.filter.maskBits = AbstractGameWorld.COLLISION_MASK_TOP_FLIPPER;
    }

    @Override
    void resetCollisionCategoryAndMask() {
        setCollisionMask(AbstractGameWorld.COLLISION_CATEGORY_TOP_FLIPPER, AbstractGameWorld.COLLISION_MASK_TOP_FLIPPER);
    }

    /**
     * Zero angular velocity marks a swing start, including after freeze() stopped a swing midway.
     * At the default 3.5 rad/s, going out to -1.3 rad and back takes about 0.74 s of simulated
     * time.
     */
    @Override
    protected void handleRotation() {
        // initial rotation
        if (getBody().getAngularVelocity() == 0) {
            getBody().setAngularVelocity(-flipperSpeed);
        }

        // check for 'event done'
        if (getBody().getAngle() < -1.3) {
            getBody().setAngularVelocity(flipperSpeed);
        }
        if (getBody().getAngle() > 0) {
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
        // Pivot 30 units in from the right and top edges, which is (282, 110) before conversion.
        massData.center.set(PhysicsHelper.scaleToBox(new Vector2(FLIPPER_SQUARE_WIDTH - 30, FLIPPER_SQUARE_HEIGHT - 30)));
        return massData;
    }

    /**
     * The new speed takes effect at the next start or reversal; a swing already moving keeps its
     * current angular velocity until then.
     */
    public void setFlipperSpeed(float flipperSpeed) {
        this.flipperSpeed = flipperSpeed;
    }

}

/*
 * Temporary horizontal barrier across the full game width at a given height, built as a static
 * Box2D box with no friction and full restitution. It carries the same user data as Wall bodies.
 * It lasts 10 seconds: updateAndDestroyWhenFinished counts that time down each frame and destroy()
 * ends it early. Both remove the body's only fixture while the body itself stays in the world.
 */
package com.pelvaro.flipperfootballfree.objects;

import com.pelvaro.flipperfootballfree.platform.GameRenderer;
import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class ForceField {

    private Body body;
    private float timeToLive;

    public ForceField(float yPosition, float gameWidth, World box2dWorld) {

        super();
        setupPhysics(yPosition, gameWidth, box2dWorld);
        timeToLive = 10f;
    }

    private void setupPhysics(float yPosition, float gameWidth, World box2dWorld) {

        // create the body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Centred at half the width, so the box spans x from 0 to gameWidth.
        bodyDef.position.set(PhysicsHelper.scaleToBox(new Vector2(gameWidth / 2, yPosition))); // scale to box units

        // create the body in the world
        body = box2dWorld.createBody(bodyDef);

        // create the shape
        PolygonShape wallPolygon = new PolygonShape();
        // setAsBox takes half extents: half the game width converted to Box2D units, and 0.01
        // Box2D units, giving a bar 0.02 units thick.
        wallPolygon.setAsBox((gameWidth / 2) * GameRenderer.CONVERT_TO_BOX2D, 0.01f);

        // create the wall fixture definition
        FixtureDef wallFixture = new FixtureDef();
        wallFixture.shape = wallPolygon;
        wallFixture.density = 0f;
        wallFixture.restitution = 1f;
        wallFixture.friction = 0f;
        wallFixture.filter.categoryBits = AbstractGameWorld.COLLISION_CATEGORY_WALL; // use 2nd bit for collision category
        wallFixture.filter.maskBits = AbstractGameWorld.COLLISION_MASK_WALL; // collide with bit one category

        // add fixture to body
        body.createFixture(wallFixture);
        body.setUserData("Wall");

        // dispose shape
        wallPolygon.dispose();
    }

    /**
     * Returns true on the frame the timer reaches zero or below, e.g. 0.01 s left and delta 0.016.
     * After that the body has no fixture, so the caller must stop calling this method, because a
     * further call would look up a fixture that is gone.
     */
    public boolean updateAndDestroyWhenFinished(float delta) {
        boolean shouldDestroy = false;
        timeToLive -= delta;
        if (timeToLive <= 0) {
            body.destroyFixture(body.getFixtureList().first());
            shouldDestroy = true;
        }
        return shouldDestroy;
    }

    /**
     * Removes the fixture in the same way as expiry does, so call it only while the fixture still
     * exists, not after updateAndDestroyWhenFinished has returned true.
     */
    public void destroy() {
        timeToLive = 0f;
        body.destroyFixture(body.getFixtureList().first());
    }

}

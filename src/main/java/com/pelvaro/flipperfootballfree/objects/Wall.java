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

/**
 * Static vertical boundary spanning the full game height.
 */
public class Wall {

    private Body body;

    public Wall(float xPosition, float gameHeight, World box2dWorld) {

        super();
        setupPhysics(xPosition, gameHeight, box2dWorld);
    }

    private void setupPhysics(float xPosition, float gameHeight, World box2dWorld) {

        // create the body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // The centre sits at half height, so the bar covers y from 0 to gameHeight.
        bodyDef.position.set(PhysicsHelper.scaleToBox(new Vector2(xPosition, gameHeight / 2))); // scale to box units

        // create the body in the world
        body = box2dWorld.createBody(bodyDef);

        // create the shape
        PolygonShape wallPolygon = new PolygonShape();
        // Pixels times 0.01 gives box units; a gameHeight of 1280 gives a half-height of 6.4 and a
        // bar 2 pixels thick.
        wallPolygon.setAsBox(0.01f, (gameHeight / 2) * GameRenderer.CONVERT_TO_BOX2D);

        // create the wall fixture definition
        FixtureDef wallFixture = new FixtureDef();
        wallFixture.shape = wallPolygon;
        wallFixture.density = 0f;
        // Full restitution and no friction keep the ball's speed on a bounce.
        wallFixture.restitution = 1f;
        wallFixture.friction = 0f;
        wallFixture.filter.categoryBits = AbstractGameWorld.COLLISION_CATEGORY_WALL; // use 2nd bit for collision category
        wallFixture.filter.maskBits = AbstractGameWorld.COLLISION_MASK_WALL; // collide with bit one category

        // add fixture to body
        body.createFixture(wallFixture);
        // Shares the "Wall" user data with ForceField, so contact handling cannot tell them apart
        // by this tag.
        body.setUserData("Wall");

        // dispose shape
        wallPolygon.dispose();
    }
}

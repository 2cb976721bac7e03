/*
 * Wraps a dynamic Box2D circle body used as the ball, converting between screen units and Box2D
 * units through PhysicsHelper. The constructor builds the body and launches it along positive y.
 * update must run every frame: it caps the speed, accumulates the rolling value that
 * getBodyRotation returns, and nudges the ball away from the side edges when its horizontal speed
 * is zero. reset moves and relaunches the ball, and setCollisionMask changes which categories it
 * hits.
 */
package com.pelvaro.flipperfootballfree.objects;

import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.platform.RandomNumberGenerator;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Ball {

    /**
     * Compared directly against the body's velocity, so this cap is in Box2D units, not screen
     * units.
     */
    private static final float MAX_BALL_SPEED = 12.0F;
    /**
     * Screen-unit offset added to both coordinates in the constructor, so (xPosition, yPosition)
     * is a corner of the ball's bounding square and the body centre lies 32 units from it along
     * each axis.
     */
    private static final int BALL_RADIUS = 32;
    private static final int INITIAL_BALL_SPEED_UP = -280;
    private static final int INITIAL_BALL_SPEED_DOWN = 280;

    private Body body;
    private float inertia;
    private Vector2 velocity;

    public Ball(float xPosition, float yPosition, World box2dWorld) {
        super();
        setupPhysics(xPosition, yPosition, box2dWorld);
        this.inertia = 0f;
        velocity = PhysicsHelper.scaleToBox(new Vector2(0, INITIAL_BALL_SPEED_DOWN));
        // A tiny non-zero spin, which update turns into 0.00001 * 500 = 0.005 of rolling per frame
        // until collisions change it.
        body.setAngularVelocity(0.00001f);
        body.setLinearVelocity(velocity);
    }

    private void setupPhysics(float xPosition, float yPosition, World box2dWorld) {
        // create the body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(PhysicsHelper.scaleToBox(new Vector2(xPosition + BALL_RADIUS, yPosition + BALL_RADIUS))); // scale to box units

        // create the body in the world
        body = box2dWorld.createBody(bodyDef);

        // create the circle shape (radius in box units)
        CircleShape circleShape = new CircleShape();
        // Given directly in Box2D units rather than derived from BALL_RADIUS.
        circleShape.setRadius(0.32f);

        // create the ball fixture definition
        FixtureDef ballFixture = new FixtureDef();
        ballFixture.shape = circleShape;
        ballFixture.density = 1f;
        ballFixture.friction = 0.5f;
        ballFixture.restitution = 0.6f;
        // The body gets only this one fixture, so setCollisionMask can later reach it through
        // getFixtureList().first().
        ballFixture.filter.categoryBits = AbstractGameWorld.COLLISION_CATEGORY_BALL;
        ballFixture.filter.maskBits = AbstractGameWorld.COLLISION_MASK_BALL;

        // add fixture to body
        body.createFixture(ballFixture);

        // set user data
        body.setUserData("Ball");

        // dispose shape
        circleShape.dispose();
    }

    /*
     * Updates the body each frame
     */
    public void update(float delta) {
        // Limit maximum ball speed, so crazy high speeds are not allowed
        Vector2 currentLinearVelocity = body.getLinearVelocity();
        float speed = currentLinearVelocity.len();
        if (speed > MAX_BALL_SPEED) {
            // scl scales the vector from getLinearVelocity in place; e.g. (9, 12) has length 15
            // and becomes (9, 12) * 12/15 = (7.2, 9.6).
            velocity = currentLinearVelocity.scl(MAX_BALL_SPEED / speed);
            body.setLinearVelocity(velocity);
        }

        // handle inertia, which is used for rendering the ball rolling
        float newInertia = body.getAngularVelocity() * 500;
        if (newInertia > 1) {
            newInertia = 1;
        } else if (newInertia < -1) {
            newInertia = -1;
        }
        inertia += newInertia;

        // inject force on ball if it has got stuck on side wall
        if (PhysicsHelper.scaleFromBox(currentLinearVelocity).x == 0) {
            float ballXPosition = PhysicsHelper.scaleFromBox(body.getPosition()).x;
            if (ballXPosition < 35) {
                body.applyForceToCenter(0.2f, 0, true);
            } else if (ballXPosition > 740) {
                body.applyForceToCenter(-0.2f, 0, true);
            }

        }
    }

    /**
     * Places the ball at xPosition plus a random offset between -75 and 75, without the
     * BALL_RADIUS offset the constructor adds, then relaunches it vertically. scoringPlayer 2
     * gives a y speed of 280 + s and any other value gives -280 + s, with s between -50 and 50;
     * e.g. s = 20 gives 300 or -260 screen units before scaling.
     */
    public void reset(float xPosition, float yPosition, int scoringPlayer) {
        // reset position
        float randomXVarient = RandomNumberGenerator.randomNumber(-75, 75);
        body.setTransform(PhysicsHelper.scaleToBox(new Vector2(xPosition + randomXVarient, yPosition)), 0);

        // set initial speed direction based on who scored
        float randomSpeedVarient = RandomNumberGenerator.randomNumber(-50, 50);
        if (scoringPlayer == 2) {
            velocity = PhysicsHelper.scaleToBox(new Vector2(0, INITIAL_BALL_SPEED_DOWN + randomSpeedVarient));
        } else {
            velocity = PhysicsHelper.scaleToBox(new Vector2(0, INITIAL_BALL_SPEED_UP + randomSpeedVarient));
        }
        inertia = 0f;
        body.setAngularVelocity(0.00001f);
        body.setLinearVelocity(velocity);
    }

    /**
     * The category stays the ball category and only the mask changes, so the caller chooses which
     * categories the ball collides with.
     */
    public void setCollisionMask(short collisionMask) {
        Filter newFilter = new Filter();
        newFilter.categoryBits = AbstractGameWorld.COLLISION_CATEGORY_BALL;
        newFilter.maskBits = collisionMask;
        body.getFixtureList().first().setFilterData(newFilter);
    }

    public Vector2 getBodyPosition() {
        return PhysicsHelper.scaleFromBox(body.getPosition());
    }

    /**
     * Returns the rolling value accumulated in update, not the body's physical angle.
     */
    public float getBodyRotation() {
        return inertia;
    }
}

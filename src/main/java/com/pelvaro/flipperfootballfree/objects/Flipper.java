/*
 * Base for the flipper bodies: builds one dynamic Box2D body whose shape, collision filter and
 * centre of mass come from subclass overrides, then runs a per-frame state machine. flip() sets
 * the flipping flag, and update() advances the swing through the subclass's handleRotation until
 * that method clears the flag. freeze() pauses the swing for 10 seconds, and fireballHit() starts
 * a 7-second timer whose expiry restores the subclass's default collision filter. Positions and
 * sizes are given in screen units and converted with PhysicsHelper.
 */
package com.pelvaro.flipperfootballfree.objects;

import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public abstract class Flipper {

    /**
     * Bounding box of every subclass polygon in screen units; getWidth and getHeight return these
     * unconverted.
     */
    protected static final int FLIPPER_SQUARE_WIDTH = 312;
    protected static final int FLIPPER_SQUARE_HEIGHT = 140;
    /**
     * Set as a Box2D angular velocity, so it is in radians per second.
     */
    protected static final float FLIPPER_SPEED = 3.5f;

    private Body body;
    private Vector2 originalPosition;
    private float frozenTime;
    private float fireballTime;
    private boolean flipping;

    /**
     * The abstract hooks are called from here, before subclass field initialisers run, so
     * overrides used during setup must not depend on subclass fields.
     */
    public Flipper(float xPosition, float yPosition, World box2dWorld, int playerNumber) {
        super();
        setupPhysics(xPosition, yPosition, box2dWorld);
        body.setUserData("Flipper" + playerNumber);
    }

    private void setupPhysics(float xPosition, float yPosition, World box2dWorld) {
        // create the body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Kept in Box2D units, because subclasses pass it straight back to setTransform when a
        // swing ends.
        originalPosition = PhysicsHelper.scaleToBox(new Vector2(xPosition, yPosition));
        bodyDef.position.set(originalPosition); // scale to box units

        body = box2dWorld.createBody(bodyDef);

        // create the shape
        PolygonShape bodyShape = this.createPolygon();

        // create the flipper fixture definition
        FixtureDef flipperFixture = new FixtureDef();
        flipperFixture.shape = bodyShape;
        // Zero density leaves the fixture without mass; the mass is set explicitly below.
        flipperFixture.density = 0f;
        flipperFixture.friction = 0f;
        flipperFixture.restitution = 0.6f;

        this.addCollisionCategoryAndMask(flipperFixture);

        // add fixture to body
        body.createFixture(flipperFixture);

        // mass data
        MassData massData = getCentreOfMass();
        // A very large mass means ball impacts barely move the flipper, whose swing is driven by
        // setting the angular velocity directly.
        massData.mass = 10000000f;
        body.setMassData(massData);

        // dispose shape
        bodyShape.dispose();
    }

    /*
     * Updates the fireball and frozen timers and the flip rotation
     */
    public void update(float delta) {
        // Runs only once after expiry: the first frame that takes the timer to zero or below
        // restores the default filter, e.g. 0.01 - 0.016 = -0.006, and the negative value stops
        // this branch from running again.
        if (fireballTime > 0) {
            float newFireballTime = fireballTime - delta;
            if (newFireballTime <= 0) {
                resetCollisionCategoryAndMask();
            }
            fireballTime = newFireballTime;
        }
        // While frozen the swing is not advanced even if flipping is set, so a pending flip
        // continues once the timer runs out.
        if (frozenTime > 0) {
            frozenTime -= delta;
        } else if (isFlipping()) {
            handleRotation();
        }
    }

    public void freeze() {
        frozenTime = 10f;
        // Stopping the spin holds the flipper at its current angle; handleRotation later sees zero
        // angular velocity and starts the swing outward again.
        getBody().setAngularVelocity(0);
    }

    public void fireballHit() {
        fireballTime = 7f;
    }

    /**
     * Clears only the freeze; fireballTime and any swing in progress are left as they are.
     */
    public void reset() {
        frozenTime = 0f;
    }

    public void flip() {
        // Input is ignored during a swing or while frozen, so repeated presses cannot restart a
        // swing.
        if (!isFlipping() && frozenTime <= 0) {
            setFlipping(true);
        }
    }

    public void setCollisionMask(short collisionCategory, short collisionMask) {
        Filter newFilter = new Filter();
        newFilter.categoryBits = collisionCategory;
        newFilter.maskBits = collisionMask;

        // Only one fixture is created, so the first one is the flipper's.
        body.getFixtureList().first().setFilterData(newFilter);
    }

    public float getWidth() {
        return FLIPPER_SQUARE_WIDTH;
    }

    public float getHeight() {
        return FLIPPER_SQUARE_HEIGHT;
    }

    public Vector2 getScaledPosition() {
        return PhysicsHelper.scaleFromBox(body.getPosition());
    }

    public float getBodyRotation() {
        return body.getAngle();
    }

    abstract PolygonShape createPolygon();

    abstract void addCollisionCategoryAndMask(FixtureDef flipperFixture);

    abstract void resetCollisionCategoryAndMask();

    abstract void handleRotation();

    abstract MassData getCentreOfMass();

    public Body getBody() {
        return body;
    }

    public boolean isFlipping() {
        return flipping;
    }

    public void setFlipping(boolean flipping) {
        this.flipping = flipping;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Vector2 getOriginalPosition() {
        return originalPosition;
    }

    public float getFrozenTime() {
        return frozenTime;
    }

    public float getFireballTime() {
        return fireballTime;
    }

}

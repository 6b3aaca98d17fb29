/*
 * Box2D callback that sets a flag when a fixture of the dropping category begins touching one of
 * the dropped category, ignoring every other pair and every later contact phase.
 */
package com.solvivo.memestower.utils;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.solvivo.memestower.Main;

/**
 * Tells when the dropping block lands on the ground or the tower
 */
public class WorldContactListener implements ContactListener {

    /**
     * Public so the game can poll it; nothing in this class ever sets it back to false, so whoever
     * reads it must reset it.
     */
    public boolean collided;

    @Override
    public void beginContact(Contact contact) {
        short a = contact.getFixtureA().getFilterData().categoryBits;
        short b = contact.getFixtureB().getFilterData().categoryBits;
        // Box2D does not fix which fixture is A and which is B, so both orders are checked; two
        // dropped fixtures touching do not count.
        if ((a == Main.CATEGORY_DROPPING && b == Main.CATEGORY_DROPPED)
                || (a == Main.CATEGORY_DROPPED && b == Main.CATEGORY_DROPPING))
            collided = true;
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}

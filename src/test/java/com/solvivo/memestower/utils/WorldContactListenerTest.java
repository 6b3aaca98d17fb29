/*
 * Runs a small Box2D world with the listener attached to show that two dropped-category boxes
 * touching never raise the landing flag.
 */
package com.solvivo.memestower.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.solvivo.memestower.Main;
import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class WorldContactListenerTest {

    @Test
    public void droppedBlocksTouchingEachOtherAreNoLanding() {
        // Gravity of -50 pulls the upper box onto the lower one well within the simulated second.
        World world = new World(new Vector2(0, -50), true);
        WorldContactListener listener = new WorldContactListener();
        world.setContactListener(listener);
        // Boxes are 0.8 high (half-size 0.4): the static one's top is at 0.4 and the falling one's
        // bottom starts at 0.5, so they touch after a 0.1 fall.
        addDroppedBox(world, BodyDef.BodyType.StaticBody, 0);
        addDroppedBox(world, BodyDef.BodyType.DynamicBody, 0.9f);
        for (int i = 0; i < 60; i++) {
            world.step(1 / 60f, 6, 2);
        }
        assertFalse(listener.collided);
        world.dispose();
    }

    private void addDroppedBox(World world, BodyDef.BodyType type, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(0, y);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.4f, 0.4f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Both boxes are in the dropped category, so their contact must not set collided.
        fixtureDef.filter.categoryBits = Main.CATEGORY_DROPPED;
        world.createBody(bodyDef).createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so it can be freed once the fixture exists.
        shape.dispose();
    }
}

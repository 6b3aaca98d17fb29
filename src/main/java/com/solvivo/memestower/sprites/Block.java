/*
 * A stackable block: a box body paired with a sprite whose texture is picked at random. It starts
 * kinematic and slides from side to side. drop makes it dynamic so it falls, changeFilter gives a
 * landed block the dropped category, and changeBodyType freezes it as static. update must run
 * every frame after the world step to keep the sprite on the body. The static totalSprite counter
 * sets the speed tier and is reset by PlayState each round.
 */
package com.solvivo.memestower.sprites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.solvivo.memestower.Main;

import java.util.Random;

public class Block {

    private Sprite sprite;
    /**
     * Horizontal speed chosen in update from the platform base speed and the current tier.
     */
    private int speedSprite;
    /**
     * 1 moves right, -1 moves left, 0 after a drop.
     */
    private int direction = 1;
    private Body body;
    /**
     * Number of blocks built since the last reset. It is shared by all blocks and drives the speed
     * tiers.
     */
    public static int totalSprite;

    public Block(World world, float x, float y) {
        sprite = new Sprite(Main.assetManager.blocksTexture.get
                (new Random().nextInt((Main.assetManager.blocksTexture.size()))));
        totalSprite += 1;

        defineBody(world, x, y);
    }

    public void update() {
        // The body position is the box centre, but a sprite is placed by its lower-left corner, so
        // half the size is subtracted after scaling. For example, a centre at (2.5, 4.5) with a
        // 100x100 sprite gives (200, 400).
        getSprite().setPosition(body.getPosition().x * Main.PIXELS_TO_METERS - getSprite().getWidth() / 2,
                body.getPosition().y * Main.PIXELS_TO_METERS - getSprite().getHeight() / 2);
        sprite.setRotation((float) Math.toDegrees(body.getAngle()));
        // There is one extra speed step every ten blocks after the 15th. Block 16 slides at
        // base+1, block 26 at base+2, and anything past 45 at base+4.
        if (totalSprite <= 15) {
            speedSprite = Main.actionResolver.getBlockSpeed();
        } else if (totalSprite <= 25) {
            speedSprite = Main.actionResolver.getBlockSpeed() + 1;
        } else if (totalSprite <= 35) {
            speedSprite = Main.actionResolver.getBlockSpeed() + 2;
        } else if (totalSprite <= 45) {
            speedSprite = Main.actionResolver.getBlockSpeed() + 3;
        } else {
            speedSprite = Main.actionResolver.getBlockSpeed() + 4;
        }

        // Velocity is driven only while the block is still kinematic, so a dropped or frozen block
        // keeps the motion given by physics.
        if (body.getType().compareTo(BodyDef.BodyType.KinematicBody) == 0) {
            body.setLinearVelocity(speedSprite * direction, 0);
            // It turns around at the edges: it heads right once x is below 0, and left once x
            // passes WIDTH minus the sprite's height.
            if (getSprite().getX() < 0)
                direction = 1;
            if (getSprite().getX() > Main.WIDTH - sprite.getHeight())
                direction = -1;
        }
    }

    public void drop() {
        // The guard makes extra taps on a block that is already falling do nothing. Zeroing the
        // velocity first makes it fall straight down.
        if (body.getType().compareTo(BodyDef.BodyType.KinematicBody) == 0) {
            body.setLinearVelocity(0, 0);
            body.setType(BodyDef.BodyType.DynamicBody);
            direction = 0;
        }
    }

    public void changeBodyType() {
        body.setLinearVelocity(0, 0);
        body.setType(BodyDef.BodyType.StaticBody);
    }


    public Sprite getSprite() {
        return sprite;
    }

    public void changeFilter() {
        // The fixture is rebuilt rather than edited: the first fixture is destroyed and the same
        // box, density, friction and restitution are added back with CATEGORY_DROPPED.
        body.destroyFixture(body.getFixtureList().first());

        PolygonShape shape = new PolygonShape();
        shape.setAsBox((sprite.getWidth() / 2) / Main.PIXELS_TO_METERS,
                (sprite.getHeight() / 2) / Main.PIXELS_TO_METERS);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 100;
        fixtureDef.friction = 1;
        fixtureDef.restitution = 0;
        fixtureDef.filter.categoryBits = Main.CATEGORY_DROPPED;

        body.createFixture(fixtureDef);
        shape.dispose();
    }

    public void dispose() {
        sprite.getTexture().dispose();
    }

    private void defineBody(World world, float x, float y) {

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        // x and y are the sprite's lower-left corner in pixels, turned into a body centre in
        // physics units. For example, (200, 400) with a 100x100 sprite gives (2.5, 4.5).
        bodyDef.position.set(
                (getSprite().getWidth() / 2 + x) / Main.PIXELS_TO_METERS,
                (getSprite().getHeight() / 2 + y) / Main.PIXELS_TO_METERS);

        body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();

        shape.setAsBox((getSprite().getWidth() / 2) / Main.PIXELS_TO_METERS,
                (getSprite().getHeight() / 2) / Main.PIXELS_TO_METERS);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 100;
        fixtureDef.restitution = 0;
        fixtureDef.friction = 1;
        fixtureDef.filter.categoryBits = Main.CATEGORY_DROPPING;
        body.createFixture(fixtureDef);
        shape.dispose();
    }


}

/*
 * The floor of the tower: a kinematic box body of the same size as the ground texture, placed from
 * a lower-left pixel corner. No velocity is set on it, so the sprite is placed once in the
 * constructor rather than every frame. Its fixture uses CATEGORY_DROPPED, the same category a
 * landed block gets.
 */
package com.solvivo.memestower.sprites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.solvivo.memestower.Main;

public class Ground {

    private Sprite sprite;
    private Body body;


    public Ground(World world, int x, int y) {
        sprite = new Sprite(Main.assetManager.groundTexture);
        defineBody(world, x, y);
        // The body centre is scaled back to pixels and offset by half the size to get the sprite's
        // lower-left corner.
        getSprite().setPosition(body.getPosition().x * Main.PIXELS_TO_METERS - getSprite().getWidth() / 2,
                body.getPosition().y * Main.PIXELS_TO_METERS - getSprite().getHeight() / 2);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void dispose() {
        sprite.getTexture().dispose();
    }


    private void defineBody(World world, int x, int y) {

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        // The corner is converted to a centre: for example, x=0 with a 480-pixel-wide texture
        // gives 240 pixels, which is 2.4 units.
        bodyDef.position.set(
                (x + getSprite().getWidth() / 2) / Main.PIXELS_TO_METERS,
                (y + getSprite().getHeight() / 2) / Main.PIXELS_TO_METERS);


        body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();

        shape.setAsBox((getSprite().getWidth() / 2) / Main.PIXELS_TO_METERS,
                (getSprite().getHeight() / 2) / Main.PIXELS_TO_METERS);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Density is ten times that of a block; it has no effect on how a kinematic body moves.
        fixtureDef.density = 1000;
        fixtureDef.restitution = 0;
        fixtureDef.filter.categoryBits = Main.CATEGORY_DROPPED;
        body.createFixture(fixtureDef);
        shape.dispose();
    }

}

/*
 * Image button: a texture plus a rectangle at a fixed position, used to test whether a touch falls
 * on it. The hit area defaults to the texture's pixel size unless a size is given, and setTexture
 * swaps the image without changing that area.
 */
package com.solvivo.memestower.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

/**
 * Class for create image buttons
 */
public class Button {

    private Vector2 position;
    private Texture texture;
    private int width;
    private int height;

    public Button(int x, int y, Texture texture) {
        position = new Vector2(x, y);
        this.texture = texture;
        width = this.texture.getWidth();
        height = this.texture.getHeight();
    }

    public Button(int x, int y, Texture texture, int width, int height) {
        position = new Vector2(x, y);
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    /**
     * Bounds are strict, so edges miss: with x at 10 and width 100, x values 11 to 109 hit while
     * 10 and 110 do not. Coordinates must be in the same space as position.
     */
    public boolean isClicked(int x, int y) {
        return x > position.x && x < position.x + width && y > position.y && y < position.y + height;
    }

    public Texture getTexture() {
        return texture;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void dispose() {
        texture.dispose();
    }
}

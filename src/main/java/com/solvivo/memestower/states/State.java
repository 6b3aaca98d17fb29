/*
 * Base for every screen: it holds the manager used to push states and a fresh camera per state,
 * and subclasses implement updating, drawing, input and disposal.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class State {

    GameStateManager gsm;
    OrthographicCamera cam;

    State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
    }

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();

    protected abstract void handleInput();

}

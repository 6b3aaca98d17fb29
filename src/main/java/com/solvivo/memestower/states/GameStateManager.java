/*
 * Keeps a stack of game states and passes each frame's update and render to the top state only, so
 * states underneath stay frozen.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

public class GameStateManager {

    private Stack<State> states;

    public GameStateManager() {
        states = new Stack<State>();
    }

    public void push(State state) {
        states.push(state);
    }

    public void update(float dt) {
        // Calling update or render before any push throws EmptyStackException, because peek needs
        // at least one state.
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }
}

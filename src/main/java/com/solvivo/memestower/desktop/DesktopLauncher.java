/*
 * Starts the game in a desktop LWJGL3 window sized to Main.WIDTH by Main.HEIGHT, giving Main a
 * DesktopActionResolver for its platform services.
 */
package com.solvivo.memestower.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.solvivo.memestower.Main;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Memes Tower");
        config.setWindowedMode(Main.WIDTH, Main.HEIGHT);
        new Lwjgl3Application(new Main(new DesktopActionResolver()), config);
    }
}

/*
 * Loads the textures, the music track and the font file handle the game draws and plays, all at
 * once in the constructor, and exposes them as public fields for other code to read directly.
 * Block textures are collected by listing the blocks sprite directory, so the list holds one
 * texture per file found there, in the order the listing returns them. After loading, most
 * textures get linear filtering so they look smooth when drawn scaled.
 */
package com.solvivo.memestower.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import java.util.ArrayList;

public class AssetManager {

    public Texture groundTexture;
    public Texture gameBackgroundTexture;
    public Texture gameBackgroundTexture2;
    public Texture menuBackgroundTexture;
    public Texture gameOverBackgroundTexture;
    /**
     * One texture per file in the blocks directory; the list is empty if the listing finds no
     * files.
     */
    public ArrayList <Texture> blocksTexture;
    public Texture playButtonTexture;
    public Texture menuButtonTexture;
    public Texture restartButtonTexture;
    public Texture leaderBoardButtonTexture;
    public Texture soundOnButtonTexture;
    public Texture soundOffButtonTexture;
    public Music music;
    /**
     * Only a handle to the font file; it is not parsed here, so users must build a font from it
     * themselves.
     */
    public FileHandle fontFile;

    public AssetManager () {
        groundTexture = new Texture(Gdx.files.internal("data/sprites/ground/ground.png"));
        gameBackgroundTexture2 = new Texture(Gdx.files.internal("data/backgrounds/gameBackground2.png"));
        gameBackgroundTexture = new Texture(Gdx.files.internal("data/backgrounds/gameBackground.png"));
        menuBackgroundTexture = new Texture(Gdx.files.internal("data/backgrounds/menuBackground.png"));
        gameOverBackgroundTexture = new Texture(Gdx.files.internal("data/backgrounds/gameOverBackground.png"));
        blocksTexture = new ArrayList<Texture>();

        // The loop can be of any length, so adding a block image only needs a new file in this
        // directory, not a new field.
        for(FileHandle file : Gdx.files.internal("data/sprites/blocks").list()) {
            blocksTexture.add(new Texture(Gdx.files.internal("data/sprites/blocks/"+file.name())));
        }

        playButtonTexture = new Texture(Gdx.files.internal("data/buttons/playButton.png"));
        menuButtonTexture = new Texture(Gdx.files.internal("data/buttons/menuButton.png"));
        restartButtonTexture = new Texture(Gdx.files.internal("data/buttons/restartButton.png"));
        leaderBoardButtonTexture = new Texture(Gdx.files.internal("data/buttons/leaderBoardButton.png"));
        soundOnButtonTexture = new Texture(Gdx.files.internal("data/buttons/soundOnButton.png"));
        soundOffButtonTexture = new Texture(Gdx.files.internal("data/buttons/soundOffButton.png"));

        // Music is streamed from the file rather than decoded fully into memory, which suits a
        // long background track.
        music = Gdx.audio.newMusic(Gdx.files.internal("data/music/music.ogg"));
        fontFile = Gdx.files.internal("data/font/font.ttf");

        // Linear min and mag filters blend neighbouring texels when a texture is drawn at a size
        // other than its native one, avoiding jagged edges.
        groundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        gameBackgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        menuBackgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        gameOverBackgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        for(Texture texture : blocksTexture) {
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }

        playButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        menuButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        restartButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        leaderBoardButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        soundOnButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        soundOffButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }
}

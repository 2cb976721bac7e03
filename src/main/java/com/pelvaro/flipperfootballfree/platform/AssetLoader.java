/*
 * Holds every texture, region, font, sound, music track and particle effect the game draws or
 * plays in public static fields that other code reads directly, and fills them in stages that must
 * run in order. An AssetManager has to be assigned to assetManager first. loadLogo() then queues
 * the logo and theme tune and waits for them, and loadAllAssets() queues the other textures. Once
 * the manager reports those loaded, load() takes them out and builds regions, fonts, sounds and
 * effects. loadFlippers() can be called again later to swap the two flipper skins, and dispose()
 * releases everything; many images come in a y-flipped form and a mirrored form for the player at
 * the far end.
 */
package com.pelvaro.flipperfootballfree.platform;

import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * All members are static, so the class acts as one shared store: each field stays null until the
 * step that sets it has run, and callers must keep to the load order.
 */
public class AssetLoader {

    /**
     * Textures fetched from assetManager, apart from flipperOneTexture and flipperTwoTexture,
     * which loadFlipperOne() and loadFlipperTwo() create directly from files.
     */
    public static Texture ballTexture, ballGhostTexture, ageSelectionBoxesTexture, pitchTexture, logoTexture;
    public static Texture flipperOneTexture, flipperTwoTexture, iceFlipperTexture, soundIconTexture, muteIconTexture;
    public static Texture googlePlayTexture, largeReadyBoxTexture, ghostBallButtonTexture, forceFieldButtonTexture;
    public static Texture fireBallButtonTexture, flipperFreezeButtonTexture, ghostBallButtonUnlimitedTexture, forceFieldButtonUnlimitedTexture, fireBallButtonUnlimitedTexture;
    public static Texture flipperFreezeButtonUnlimitedTexture, bronzeCupTexture, silverCupTexture, goldCupTexture;

    /**
     * Flipped and mirrored copies share the texture of their sibling region, so disposing a
     * texture makes every region built on it unusable.
     */
    public static TextureRegion ball, ballGhost, readyBox, notReadyBox, pitch, logo, soundIcon, muteIcon;
    public static TextureRegion flipperOneLeft, flipperOneRight, flipperTwoLeft, flipperTwoRight;
    public static TextureRegion iceFlipperLeft, iceFlipperRight, iceFlipperTwoLeft, iceFlipperTwoRight;
    public static TextureRegion soundIconFlipped, muteIconFlipped, largeReadyBox, googlePlay;
    public static TextureRegion ghostBallButton, forceFieldButton, fireBallButton, flipperFreezeButton, ghostBallButtonUnlimited, forceFieldButtonUnlimited;
    public static TextureRegion fireBallButtonUnlimited, flipperFreezeButtonUnlimited, ghostBallButtonFlip, forceFieldButtonFlip, fireBallButtonFlip, flipperFreezeButtonFlip;
    public static TextureRegion ghostBallButtonUnlimitedFlip, forceFieldButtonUnlimitedFlip, fireBallButtonUnlimitedFlip, flipperFreezeButtonUnlimitedFlip;
    public static TextureRegion bronzeCup, silverCup, goldCup;

    /**
     * Fonts without the flipped prefix are generated with flip set, while the flipped ones are
     * generated upright and mirrored on x by a negative scale; loadFonts() shows both.
     */
    public static BitmapFont font, yellowFont, smallFont, smallBlackFont, largeFont;
    public static BitmapFont flippedFont, flippedYellowFont, flippedSmallFont, flippedSmallBlackFont;

    /**
     * The Music comes from assetManager in loadLogo(), while the four Sounds below are created
     * directly by Gdx.audio in loadSounds().
     */
    public static Music themeTune;
    public static Sound playerOneHit, playerTwoHit, wallHit, goal;

    /**
     * Must be assigned before any method here runs, since each load step calls load(), update() or
     * get() on it.
     */
    public static AssetManager assetManager;

    public static ParticleEffect forceFieldParticleEffect, forceFieldParticleEffectFlipped, fireBallParticleEffect;

    /**
     * Set to true only as the last step of load(), so once it reads true every field that load()
     * fills is already set.
     */
    public static boolean finishedLoading = false;

    /**
     * Only queues the files; AssetManager loads them bit by bit each time update() is called.
     * get() throws for an asset that is not loaded yet, so load() may run only after the manager
     * reports the queue finished. The ice flipper texture queued last is read later by
     * loadFlippers(), not by load().
     */
    public static void loadAllAssets() {
        assetManager.load("data/ageSelectionBoxes.png", Texture.class);
        assetManager.load("data/ball.png", Texture.class);
        assetManager.load("data/ball-ghost.png", Texture.class);
        assetManager.load("data/pitchTexture.png", Texture.class);
        assetManager.load("data/speakerIcon.png", Texture.class);
        assetManager.load("data/muteIcon.png", Texture.class);
        assetManager.load("data/googlePlayTexture.png", Texture.class);
        assetManager.load("data/largeReadyBox.png", Texture.class);
        assetManager.load("data/force-field-button-unlimited.png", Texture.class);
        assetManager.load("data/force-field-button.png", Texture.class);
        assetManager.load("data/fire-ball-button-unlimited.png", Texture.class);
        assetManager.load("data/fire-ball-button.png", Texture.class);
        assetManager.load("data/flipper-freeze-button-unlimited.png", Texture.class);
        assetManager.load("data/flipper-freeze-button.png", Texture.class);
        assetManager.load("data/ghost-ball-button-unlimited.png", Texture.class);
        assetManager.load("data/ghost-ball-button.png", Texture.class);
        assetManager.load("data/bronzeCup.png", Texture.class);
        assetManager.load("data/silverCup.png", Texture.class);
        assetManager.load("data/goldCup.png", Texture.class);
        assetManager.load("data/Flippers/iceFlipper.png", Texture.class);
    }

    /**
     * The helpers do not depend on each other's results. What is required is that every texture
     * queued by loadAllAssets() is already loaded, and that finishedLoading is set only after all
     * five helpers have returned.
     */
    public static void load() {
        loadEnvironment();
        loadMenuGraphics();
        loadFonts();
        loadSounds();
        loadFx();
        // If any helper throws, this line is never reached and finishedLoading stays false.
        finishedLoading = true;
    }

    /**
     * Both force field effects come from the same .pfx file as separate instances, so each keeps
     * its own position and running state. Only the first is inverted with flipY(), which matches
     * the y-flipped regions and fonts; the second stays as the file defines it.
     */
    private static void loadFx() {
        forceFieldParticleEffect = new ParticleEffect();
        // The second argument is the folder where the images named inside the .pfx file are looked
        // up.
        forceFieldParticleEffect.load(Gdx.files.internal("data/forceFieldParticles.pfx"), Gdx.files.internal("data"));
        forceFieldParticleEffect.flipY();
        forceFieldParticleEffectFlipped = new ParticleEffect();
        forceFieldParticleEffectFlipped.load(Gdx.files.internal("data/forceFieldParticles.pfx"), Gdx.files.internal("data"));

        fireBallParticleEffect = new ParticleEffect();
        fireBallParticleEffect.load(Gdx.files.internal("data/fireBallParticles.pfx"), Gdx.files.internal("data"));
    }

    /**
     * One generator builds all nine fonts from a single TrueType file. Each colour gets its own
     * instance because setColor() sets the colour for everything later drawn with that BitmapFont,
     * so one instance cannot serve two colours.
     */
    private static void loadFonts() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/alpha_echo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.size = 60;
        // flip = true makes glyphs for a y-down coordinate system, the same orientation the
        // regions get from flip(false, true).
        param.flip = true;
        font = generator.generateFont(param);
        font.setColor(Color.WHITE);
        yellowFont = generator.generateFont(param);
        yellowFont.setColor(Color.YELLOW);

        // Sizes are in pixels: 100 here, 60 for the regular pair and 35 for the small pair. The
        // flipped set reuses 60 and 35 and has no large font.
        FreeTypeFontGenerator.FreeTypeFontParameter largeParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        largeParam.size = 100;
        largeParam.flip = true;
        largeFont = generator.generateFont(largeParam);
        largeFont.setColor(Color.WHITE);

        FreeTypeFontGenerator.FreeTypeFontParameter smallParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        smallParam.size = 35;
        smallParam.flip = true;
        smallFont = generator.generateFont(smallParam);
        smallFont.setColor(Color.WHITE);
        smallBlackFont = generator.generateFont(smallParam);
        smallBlackFont.setColor(Color.BLACK);

        // Mirrored fonts for the opposite player's side of the screen
        FreeTypeFontGenerator.FreeTypeFontParameter flippedParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        flippedParam.size = 60;
        // Without flip set, the glyphs come out upright for y-up, which is upside down beside the
        // y-flipped fonts. The scale of -1 on x then mirrors them, and together the two turn the
        // text by 180 degrees. With a negative x scale the glyph advances run leftward from the x
        // passed to draw().
        flippedFont = generator.generateFont(flippedParam);
        flippedFont.setColor(Color.WHITE);
        flippedFont.getData().setScale(-1, 1);
        flippedYellowFont = generator.generateFont(flippedParam);
        flippedYellowFont.setColor(Color.YELLOW);
        flippedYellowFont.getData().setScale(-1, 1);

        FreeTypeFontGenerator.FreeTypeFontParameter flippedSmallParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        flippedSmallParam.size = 35;
        flippedSmallFont = generator.generateFont(flippedSmallParam);
        flippedSmallFont.setColor(Color.WHITE);
        flippedSmallFont.getData().setScale(-1, 1);
        flippedSmallBlackFont = generator.generateFont(flippedSmallParam);
        flippedSmallBlackFont.setColor(Color.BLACK);
        flippedSmallBlackFont.getData().setScale(-1, 1);
        // The generated fonts keep their own glyph textures, so the generator can be released once
        // the last font is made; it must not be used after this line.
        generator.dispose();
    }

    /**
     * The four sound effects are loaded whole into memory by Gdx.audio rather than through
     * assetManager, so dispose() must release them itself. The speaker and mute icon textures are
     * fetched from the manager here as well.
     */
    private static void loadSounds() {
        playerOneHit = Gdx.audio.newSound(Gdx.files.internal("sounds/playerOneBallHit.mp3"));
        playerTwoHit = Gdx.audio.newSound(Gdx.files.internal("sounds/playerTwoBallHit.mp3"));
        wallHit = Gdx.audio.newSound(Gdx.files.internal("sounds/wallHit.mp3"));
        goal = Gdx.audio.newSound(Gdx.files.internal("sounds/goal.mp3"));

        soundIconTexture = assetManager.get("data/speakerIcon.png", Texture.class);
        soundIconTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        muteIconTexture = assetManager.get("data/muteIcon.png", Texture.class);
        muteIconTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The speaker region is 52x40 and the mute region 42x40, both taken from the top-left
        // corner of their textures. The plain pair is flipped on y and the Flipped pair only on x,
        // which is the same 180 degree turn the flipped fonts get.
        soundIcon = new TextureRegion(soundIconTexture, 0, 0, 52, 40);
        soundIcon.flip(false, true);
        soundIconFlipped = new TextureRegion(soundIconTexture, 0, 0, 52, 40);
        soundIconFlipped.flip(true, false);
        muteIcon = new TextureRegion(muteIconTexture, 0, 0, 42, 40);
        muteIcon.flip(false, true);
        muteIconFlipped = new TextureRegion(muteIconTexture, 0, 0, 42, 40);
        muteIconFlipped.flip(true, false);
    }

    /**
     * Fetches the menu, power-up button and cup textures from assetManager and builds their
     * regions. Each button texture backs two regions: a y-flipped one built first and an
     * x-mirrored one built further down.
     */
    private static void loadMenuGraphics() {
        ageSelectionBoxesTexture = assetManager.get("data/ageSelectionBoxes.png", Texture.class);
        ageSelectionBoxesTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        largeReadyBoxTexture = assetManager.get("data/largeReadyBox.png", Texture.class);
        largeReadyBoxTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // readyBox covers rows 70 to 151 and notReadyBox rows 152 to 233 of the same sheet, each
        // 202 wide and 82 high, so the two boxes sit one above the other. Unlike most regions
        // here, neither they nor largeReadyBox are flipped.
        readyBox = new TextureRegion(ageSelectionBoxesTexture, 0, 70, 202, 82);
        largeReadyBox = new TextureRegion(largeReadyBoxTexture, 0, 0, 256, 82);
        notReadyBox = new TextureRegion(ageSelectionBoxesTexture, 0, 152, 202, 82);
        googlePlayTexture = assetManager.get("data/googlePlayTexture.png", Texture.class);
        googlePlayTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Taken as a 256x92 area from the top-left and flipped on y.
        googlePlay = new TextureRegion(googlePlayTexture, 0, 0, 256, 92);
        googlePlay.flip(false, true);

        forceFieldButtonTexture = assetManager.get("data/force-field-button.png", Texture.class);
        forceFieldButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The one-argument TextureRegion constructor covers the whole texture, so each button
        // region takes whatever size its image file has.
        forceFieldButton = new TextureRegion(forceFieldButtonTexture);
        forceFieldButton.flip(false, true);

        fireBallButtonTexture = assetManager.get("data/fire-ball-button.png", Texture.class);
        fireBallButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fireBallButton = new TextureRegion(fireBallButtonTexture);
        fireBallButton.flip(false, true);

        flipperFreezeButtonTexture = assetManager.get("data/flipper-freeze-button.png", Texture.class);
        flipperFreezeButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flipperFreezeButton = new TextureRegion(flipperFreezeButtonTexture);
        flipperFreezeButton.flip(false, true);

        ghostBallButtonTexture = assetManager.get("data/ghost-ball-button.png", Texture.class);
        ghostBallButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ghostBallButton = new TextureRegion(ghostBallButtonTexture);
        ghostBallButton.flip(false, true);

        forceFieldButtonUnlimitedTexture = assetManager.get("data/force-field-button-unlimited.png", Texture.class);
        forceFieldButtonUnlimitedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        forceFieldButtonUnlimited = new TextureRegion(forceFieldButtonUnlimitedTexture);
        forceFieldButtonUnlimited.flip(false, true);

        fireBallButtonUnlimitedTexture = assetManager.get("data/fire-ball-button-unlimited.png", Texture.class);
        fireBallButtonUnlimitedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fireBallButtonUnlimited = new TextureRegion(fireBallButtonUnlimitedTexture);
        fireBallButtonUnlimited.flip(false, true);

        flipperFreezeButtonUnlimitedTexture = assetManager.get("data/flipper-freeze-button-unlimited.png", Texture.class);
        flipperFreezeButtonUnlimitedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flipperFreezeButtonUnlimited = new TextureRegion(flipperFreezeButtonUnlimitedTexture);
        flipperFreezeButtonUnlimited.flip(false, true);

        ghostBallButtonUnlimitedTexture = assetManager.get("data/ghost-ball-button-unlimited.png", Texture.class);
        ghostBallButtonUnlimitedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ghostBallButtonUnlimited = new TextureRegion(ghostBallButtonUnlimitedTexture);
        ghostBallButtonUnlimited.flip(false, true);

        // Mirrored copies built on the same eight button textures as the regions above, flipped
        // only on x. They depend on those texture fields already being set, so they must stay
        // after the fetches.
        forceFieldButtonFlip = new TextureRegion(forceFieldButtonTexture);
        forceFieldButtonFlip.flip(true, false);
        fireBallButtonFlip = new TextureRegion(fireBallButtonTexture);
        fireBallButtonFlip.flip(true, false);
        flipperFreezeButtonFlip = new TextureRegion(flipperFreezeButtonTexture);
        flipperFreezeButtonFlip.flip(true, false);
        ghostBallButtonFlip = new TextureRegion(ghostBallButtonTexture);
        ghostBallButtonFlip.flip(true, false);

        forceFieldButtonUnlimitedFlip = new TextureRegion(forceFieldButtonUnlimitedTexture);
        forceFieldButtonUnlimitedFlip.flip(true, false);
        fireBallButtonUnlimitedFlip = new TextureRegion(fireBallButtonUnlimitedTexture);
        fireBallButtonUnlimitedFlip.flip(true, false);
        flipperFreezeButtonUnlimitedFlip = new TextureRegion(flipperFreezeButtonUnlimitedTexture);
        flipperFreezeButtonUnlimitedFlip.flip(true, false);
        ghostBallButtonUnlimitedFlip = new TextureRegion(ghostBallButtonUnlimitedTexture);
        ghostBallButtonUnlimitedFlip.flip(true, false);

        // Cup regions also use the whole texture and get the y flip, like the buttons.
        bronzeCupTexture = assetManager.get("data/bronzeCup.png", Texture.class);
        bronzeCupTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        silverCupTexture = assetManager.get("data/silverCup.png", Texture.class);
        silverCupTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        goldCupTexture = assetManager.get("data/goldCup.png", Texture.class);
        goldCupTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        bronzeCup = new TextureRegion(bronzeCupTexture);
        bronzeCup.flip(false, true);
        silverCup = new TextureRegion(silverCupTexture);
        silverCup.flip(false, true);
        goldCup = new TextureRegion(goldCupTexture);
        goldCup.flip(false, true);
    }

    /**
     * Can run before loadAllAssets(): it queues only the logo and theme tune, then spins on
     * update() on the calling thread until the manager's queue is empty. If other assets are
     * already queued when it is called, the loop also waits for them.
     */
    public static void loadLogo() {
        assetManager.load("data/pelvaroLogo.png", Texture.class);
        assetManager.load("sounds/themeTune.mp3", Music.class);
        // Block until the logo and theme tune have finished loading
        while (!assetManager.update());
        // Safe to fetch now because the loop above returns only once everything queued has loaded.
        logoTexture = assetManager.get("data/pelvaroLogo.png", Texture.class);
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The logo is the 615x235 area at the texture's top-left corner, flipped on y like the
        // other upright images.
        logo = new TextureRegion(logoTexture, 0, 0, 615, 235);
        logo.flip(false, true);
        themeTune = assetManager.get("sounds/themeTune.mp3", Music.class);
    }

    /**
     * The ball and ghost-ball regions use the whole texture and stay unflipped. The pitch takes a
     * 780x1280 area from the top-left and is flipped on y.
     */
    private static void loadEnvironment() {
        ballTexture = assetManager.get("data/ball.png", Texture.class);
        ballTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ball = new TextureRegion(ballTexture);
        ballGhostTexture = assetManager.get("data/ball-ghost.png", Texture.class);
        ballGhostTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ballGhost = new TextureRegion(ballGhostTexture);
        pitchTexture = assetManager.get("data/pitchTexture.png", Texture.class);
        pitchTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pitch = new TextureRegion(pitchTexture, 0, 0, 780, 1280);
        pitch.flip(false, true);
    }

    /**
     * Player one's regions get the y flip (both upright), and player two's do not, so the two ends
     * face each other. Both flipper textures are made anew on each call, and the previous pair is
     * released.
     */
    public static void loadFlippers(ECountry flipperOne, ECountry flipperTwo) {
        loadFlipperOne(flipperOne);
        loadFlipperTwo(flipperTwo);

        // The ice texture comes from assetManager and does not depend on the chosen countries, so
        // it is set up only while the field is null: on the first call, and on the first call
        // after dispose() clears it. Later calls reuse the same four regions.
        if (iceFlipperTexture == null) {
            iceFlipperTexture = assetManager.get("data/Flippers/iceFlipper.png", Texture.class);
            iceFlipperTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Each ice region is the 312x140 area at the top-left corner. The flips follow the
            // country flippers: player one's left is flipped on y and right on both axes, while
            // player two's left stays as drawn and right is flipped on x only.
            iceFlipperLeft = new TextureRegion(iceFlipperTexture, 312, 140);
            iceFlipperLeft.flip(false, true);
            iceFlipperRight = new TextureRegion(iceFlipperTexture, 312, 140);
            iceFlipperRight.flip(true, true);

            iceFlipperTwoLeft = new TextureRegion(iceFlipperTexture, 312, 140);
            iceFlipperTwoRight = new TextureRegion(iceFlipperTexture, 312, 140);
            iceFlipperTwoRight.flip(true, false);
        }
    }

    private static void loadFlipperOne(ECountry flipperToLoad) {
        // The file name comes from the country, and the texture is loaded straight from internal
        // files, not through the AssetManager. So it is owned here and released when the next one
        // is loaded or in dispose().
        String flipperFile = "data/Flippers/" + flipperToLoad.getFlipperFilename();
        // Disposing the previous texture keeps only one country texture alive for player one.
        // Regions from the last call point at it, so they are all rebuilt below from the new
        // texture.
        if (flipperOneTexture != null) {
            flipperOneTexture.dispose();
        }
        flipperOneTexture = new Texture(Gdx.files.internal(flipperFile));
        flipperOneTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // This is the width-and-height TextureRegion constructor, so each region is the 312x140
        // area at the texture's top-left corner. The right region is the left one mirrored on x.
        flipperOneLeft = new TextureRegion(flipperOneTexture, 312, 140);
        flipperOneLeft.flip(false, true);
        flipperOneRight = new TextureRegion(flipperOneTexture, 312, 140);
        flipperOneRight.flip(true, true);
    }

    /**
     * Works like loadFlipperOne() for player two, with the same dispose-then-replace order, except
     * that neither region gets the y flip.
     */
    private static void loadFlipperTwo(ECountry flipperToLoad) {
        String flipperFile = "data/Flippers/" + flipperToLoad.getFlipperFilename();
        if (flipperTwoTexture != null) {
            flipperTwoTexture.dispose();
        }
        flipperTwoTexture = new Texture(Gdx.files.internal(flipperFile));
        flipperTwoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flipperTwoLeft = new TextureRegion(flipperTwoTexture, 312, 140);
        flipperTwoRight = new TextureRegion(flipperTwoTexture, 312, 140);
        flipperTwoRight.flip(true, false);
    }

    /**
     * Releases every resource this class created or fetched and ends with the manager itself. Only
     * the three flipper textures are null-checked, so this is valid only after both loadLogo() and
     * load() have run. The static fields still hold their old references afterwards, so a new load
     * sequence must refill them before anything draws.
     */
    public static void dispose() {
        ballTexture.dispose();
        ballGhostTexture.dispose();
        ageSelectionBoxesTexture.dispose();
        pitchTexture.dispose();
        logoTexture.dispose();
        // Earlier flipper textures were released as each new pair was loaded, so only the last pair
        // is left to release here.
        if (flipperOneTexture != null) {
            flipperOneTexture.dispose();
        }
        if (flipperTwoTexture != null) {
            flipperTwoTexture.dispose();
        }
        if (iceFlipperTexture != null) {
            iceFlipperTexture.dispose();
            // Cleared so that the next loadFlippers() takes the texture from the new AssetManager.
            iceFlipperTexture = null;
        }
        soundIconTexture.dispose();
        muteIconTexture.dispose();

        googlePlayTexture.dispose();
        largeReadyBoxTexture.dispose();

        forceFieldButtonTexture.dispose();
        fireBallButtonTexture.dispose();
        ghostBallButtonTexture.dispose();

        forceFieldButtonUnlimitedTexture.dispose();
        fireBallButtonUnlimitedTexture.dispose();
        ghostBallButtonUnlimitedTexture.dispose();
        flipperFreezeButtonTexture.dispose();
        flipperFreezeButtonUnlimitedTexture.dispose();

        bronzeCupTexture.dispose();
        silverCupTexture.dispose();
        goldCupTexture.dispose();

        // Each BitmapFont owns the glyph texture it was generated with, so it must be disposed
        // even though the generator is already gone.
        font.dispose();
        yellowFont.dispose();
        smallFont.dispose();
        smallBlackFont.dispose();
        largeFont.dispose();
        flippedFont.dispose();
        flippedYellowFont.dispose();
        flippedSmallFont.dispose();
        flippedSmallBlackFont.dispose();

        // Sounds made by Gdx.audio are not tracked by assetManager and are released one by one.
        playerOneHit.dispose();
        playerTwoHit.dispose();
        goal.dispose();
        wallHit.dispose();
        themeTune.dispose();

        // A disposed AssetManager cannot be reused, so a fresh one must be assigned to
        // assetManager before loadLogo() or loadAllAssets() run again.
        assetManager.dispose();

        // The particle effects were loaded straight from files rather than through the manager, so
        // they are released here as well.
        forceFieldParticleEffect.dispose();
        forceFieldParticleEffectFlipped.dispose();

        fireBallParticleEffect.dispose();
    }
}

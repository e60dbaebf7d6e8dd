/*
 * Shows a splash animation centred on a white 800 by 480 view, then hands control to a new
 * GameScreen after five seconds. The constructor loads the atlas synchronously and prepares the
 * camera, the animation and the frame placement. render holds the first frame, plays the
 * animation, then frees its own loader and batch before switching screens. Those resources are
 * released only at that switch, because dispose is empty.
 */
package com.zensalix.supermaxadventure.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.MainGame;

import java.util.Iterator;

public final class LogoScreen implements AssetErrorListener, Screen {
    private AssetManager assetManager;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Animation<TextureRegion> animation;
    private TextureRegion frame;
    private float animTime;
    private float stateTime;
    private Vector2 frameSize;
    private Vector2 framePosition;
    private MainGame game;

    public LogoScreen(MainGame game) {
        this.game = game;
        this.assetManager = new AssetManager();
        this.assetManager.setErrorListener(this);
        this.assetManager.load("logo/LogoAtlas.txt", TextureAtlas.class);
        // finishLoading blocks until the atlas is loaded, so get can run straight after it.
        this.assetManager.finishLoading();
        TextureAtlas textureAtlas = (TextureAtlas) this.assetManager.get("logo/LogoAtlas.txt");
        Iterator it = textureAtlas.getTextures().iterator();
        while (it.hasNext()) {
            ((Texture) it.next()).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        this.batch = new SpriteBatch();
        this.camera = new OrthographicCamera();
        OrthographicCamera jVar = this.camera;
        jVar.up.set(0.0f, 1.0f, 0.0f);
        jVar.direction.set(0.0f, 0.0f, -1.0f);
        // Centring the camera on half the viewport puts world (0,0) at the bottom-left, so drawing
        // coordinates match an 800 by 480 screen.
        jVar.position.set(jVar.zoom * 800.0f / 2.0f, jVar.zoom * 480.0f / 2.0f, 0.0f);
        jVar.viewportWidth = 800.0f;
        jVar.viewportHeight = 480.0f;
        jVar.update();
        this.camera.update();
        // Each atlas region named logo becomes a frame lasting 0.06 seconds, in the order
        // findRegions returns them.
        this.animation = new Animation(0.06f, textureAtlas.findRegions("logo"));
        this.frame = this.animation.getKeyFrame(0.0f);
        this.stateTime = 0.0f;
        // The size comes from the frame at 1.0 seconds, which is index 16 at 0.06 seconds each.
        // With fewer frames, the default non-looping mode gives the last frame instead.
        this.frameSize = new Vector2(this.animation.getKeyFrame(1.0f).getRegionWidth(), this.animation.getKeyFrame(1.0f).getRegionHeight());
        // A 300 by 200 frame is placed at (250, 140), which centres it on (400, 240).
        this.framePosition = new Vector2(400.0f - (this.frameSize.x / 2.0f), 240.0f - (this.frameSize.y / 2.0f));
    }

    @Override
    public final void show() {
    }

    @Override
    public final void render(float delta) {
        boolean finished = false;
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(16384);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        this.stateTime += delta;
        // Past five seconds the current frame is still drawn, and the screen switch happens only
        // after the batch has ended.
        if (this.stateTime > 5.0f) {
            finished = true;
        }
        // the first frame stays still for 1.5 seconds before the animation plays
        if (this.stateTime > 1.5f) {
            // animTime starts from zero only once the hold ends, and it advances after drawing, so
            // the first animated draw shows frame 0.
            this.batch.draw(this.animation.getKeyFrame(this.animTime), this.framePosition.x, this.framePosition.y);
            this.animTime += delta;
        } else {
            this.batch.draw(this.frame, this.framePosition.x, this.framePosition.y);
        }
        this.batch.end();
        // The batch and asset manager are disposed only after end, since the batch is in use until
        // then; the new GameScreen then takes over.
        if (finished) {
            this.assetManager.dispose();
            this.batch.dispose();
            this.game.setScreen(new GameScreen());
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void error(AssetDescriptor asset, Throwable throwable) {
        // Called by AssetManager when an asset fails to load; the failure is only logged under the
        // Logo tag with the file name.
        Gdx.app.log("Logo", "Can't load asset" + asset.fileName + "'", throwable);
    }
}

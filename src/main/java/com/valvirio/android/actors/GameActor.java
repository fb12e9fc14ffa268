/*
 * Keeps a screen-pixel rectangle in step with a Box2D body, using the body's UserData for the size
 * in world units. Each act recomputes the rectangle from the body's centre and that size, scaled
 * by AssetsManager.WORLD_TO_SCREEN.
 */
package com.valvirio.android.actors;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valvirio.android.box2d.UserData;
import com.valvirio.android.utils.AssetsManager;

/**
 * Actor drawn on a Box2D body; screenRectangle follows the body in screen pixels.
 */
public abstract class GameActor extends Actor {

    protected Body body;
    protected UserData userData;
    protected Rectangle screenRectangle;

    public GameActor(Body body) {
        this.body = body;
        // The body must already carry a UserData when the actor is built; act reads its width and
        // height every frame.
        this.userData = (UserData) body.getUserData();
        screenRectangle = new Rectangle();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        screenRectangle.setSize(userData.getWidth() * AssetsManager.WORLD_TO_SCREEN, userData.getHeight() * AssetsManager.WORLD_TO_SCREEN);
        // The body position is the centre, so half the size is taken off first; a body at x 10,
        // 1.3 wide, at scale 24 gives (10 - 0.65) * 24 = 224.4.
        screenRectangle.setPosition((body.getPosition().x - userData.getWidth() / 2) * AssetsManager.WORLD_TO_SCREEN,
                (body.getPosition().y - userData.getHeight() / 2) * AssetsManager.WORLD_TO_SCREEN);
    }

    /**
     * Returns the live rectangle, not a copy, so a caller that moves it changes what others see
     * until the next act.
     */
    public Rectangle getBounds() {
        return screenRectangle;
    }

    public abstract UserData getUserData();
}

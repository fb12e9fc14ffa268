/*
 * Actor that wraps a libGDX particle effect loaded from data/fire.particle, with its images
 * resolved from data/. Position and scale calls are passed on to the effect, act advances it by
 * the frame time, draw renders it into the stage batch, and start restarts it.
 */
package com.valvirio.android.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FireParticles extends Actor{

    ParticleEffect effect;
    String particleName;

    public FireParticles(String particleName) {
        this.particleName = particleName;
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/fire.particle"), Gdx.files.internal("data/"));
        // Starts hidden. A stage skips drawing invisible actors but still calls act on them, so
        // the effect keeps updating until the actor is made visible.
        setVisible(false);
    }

    @Override
    public void scaleBy(float scale) {
        // Only the particle effect is scaled; the actor's own scale values stay unchanged.
        effect.scaleEffect(scale);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Keeps the effect's emitter at the same point as the actor.
        effect.setPosition(x, y);
    }

    public void start(){
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        effect.draw(batch);
    }

    public ParticleEffect getEffect() {
        return effect;
    }
}

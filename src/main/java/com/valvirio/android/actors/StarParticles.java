package com.valvirio.android.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Star burst effect played on a hit; the particleName argument is ignored.
 */
public class StarParticles extends Actor{

    private ParticleEffect effect;

    public StarParticles(String particleName) {
        effect = new ParticleEffect();
        // Particle images are resolved relative to data/effects.
        effect.load(Gdx.files.internal("data/effects/redstars.particle"), Gdx.files.internal("data/effects"));
        setVisible(false);
    }

    @Override
    public void scaleBy(float scale) {
        effect.scaleEffect(scale);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Moves the emitter along with the actor, since the effect keeps its own position.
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

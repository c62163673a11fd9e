/*
 * Base scene2d actor holding a texture and name, whose color alpha is set instantly or faded over
 * 0.25 seconds.
 */
package app.mibetor;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Texture;

import util.Analytics;

/**
 * actor类
 */
public class BaseActor extends Actor {
    Texture texture;
    String name;

	@Override
	public String getName() {
		return name;
	}

	public void fadeTo(float alpha) {
		try {
			// Dropping queued actions stops an earlier fade from competing with this one.
			clearActions();
			addAction(Actions.alpha(alpha, 0.25f));
		} catch (Exception e) {
			Analytics.onEvent("animationAlphaException");
		}
	}

	public void setAlpha(float alpha) {
		getColor().a = alpha;
	}
}

/*
 * Builds the cloud list once at construction: starting 10 units before the level and every 5 units
 * up to its length, it picks a random cloud image with up to 2 units of random shift in x and y.
 * All clouds are drawn relative to one shared position, which the base update moves at -0.2 units
 * per second.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/** One cloud about every 5 units over the level, all drifting slowly left together. */
public class Clouds extends AbstractGameObject {
    private final Array<TextureRegion> regions = new Array<TextureRegion>();
    private final Array<Vector2> offsets = new Array<Vector2>();

    public Clouds(int levelLength) {
        dimension.set(3, 1.5f);
        velocity.x = -0.2f;
        Assets.AssetCloud c = Assets.instance.clouds;
        TextureRegion[] kinds = {c.cloud1, c.cloud2, c.cloud3, c.cloud4};
        // For a levelLength of 30 this gives x = -10, -5 and so on up to 25: eight clouds.
        for (int x = -10; x < levelLength; x += 5) {
            regions.add(kinds[MathUtils.random(kinds.length - 1)]);
            offsets.add(new Vector2(x + MathUtils.random(0f, 2f), MathUtils.random(0f, 2f)));
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < regions.size; i++)
            batch.draw(regions.get(i), position.x + offsets.get(i).x, position.y + offsets.get(i).y,
                    dimension.x, dimension.y);
    }
}

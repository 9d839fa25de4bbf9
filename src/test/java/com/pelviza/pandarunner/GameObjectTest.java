/*
 * Checks GameObject's hit tests on plain boxes made by box(), which sets only position and size,
 * so no game or Android setup is needed. hitTestPos tests a point against the box, while
 * hitTestObject and hitTestActor test overlap with another GameObject or a scene2d actor.
 */
package com.pelviza.pandarunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

public class GameObjectTest {

    private static GameObject box(float x, float y, float width, float height) {
        GameObject box = new GameObject();
        box.x = x;
        box.y = y;
        box.width = width;
        box.height = height;
        return box;
    }

    @Test
    public void aPointHitsOnlyStrictlyInsideAndNeverAZeroSize() {
        // The box spans x 10 to 40 and y 20 to 60. Points on an edge, such as (10,30) or (20,60),
        // miss, while (11,21) and (39,59) just inside hit.
        GameObject box = box(10, 20, 30, 40);
        assertTrue(box.hitTestPos(11, 21));
        assertTrue(box.hitTestPos(39, 59));
        assertFalse(box.hitTestPos(10, 30));
        assertFalse(box.hitTestPos(40, 30));
        assertFalse(box.hitTestPos(20, 20));
        assertFalse(box.hitTestPos(20, 60));
        assertFalse(box(10, 20, 0, 40).hitTestPos(10, 30));
        assertFalse(box(10, 20, 30, 0).hitTestPos(20, 20));
    }

    @Test
    public void objectsHitWhenBothDistancesAreUnderFourFifthsOfTheLargerSize() {
        GameObject wide = box(0, 0, 100, 50);
        // The larger width is 100, so the limit is 80: an x distance of 70 hits and 80 misses. On
        // y the larger height is 50, so 40 misses.
        assertTrue(wide.hitTestObject(box(70, 0, 50, 50)));
        assertTrue(box(70, 0, 50, 50).hitTestObject(wide));
        assertFalse(wide.hitTestObject(box(80, 0, 50, 50)));
        assertFalse(wide.hitTestObject(box(70, 40, 50, 50)));
        assertFalse(box(0, 0, 0, 0).hitTestObject(box(0, 0, 0, 0)));

        Image image = new Image();
        image.setBounds(70, 39, 50, 50);
        // The Image's bounds are judged the same way, so y 39 is under the limit of 40 and hits,
        // and 40 misses.
        assertTrue(wide.hitTestActor(image));
        image.setY(40);
        assertFalse(wide.hitTestActor(image));
    }
}

/*
 * Checks single rules of PandaRunner that JobsTest reaches through taps, by calling its methods
 * directly on the started game. The rules cover shop prices and the full mark, placement in the
 * ten-row score table, wayMax by level, jumps replayed by followers, bonus effects and timers,
 * shurikens and achievement thresholds. Each test gets a new GameHost in start(). Some go through
 * host.run() first, while others set fields and call InitScreen, SetData, CountTime or SaveScores
 * without a run.
 */
package com.pelviza.pandarunner;

import static com.pelviza.pandarunner.GameHost.regionX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on, in the started game. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    GameHost host;
    PandaRunner game;

    @Before
    public void start() {
        host = new GameHost();
        game = host.game;
    }

    @Test
    public void shopPricesAffordableItemsAndTheFullMark() {
        // With status "shop" and 300 money, InitScreen builds masUp at 100 times type+1. Only
        // types 0 to 2, at 100, 200 and 300, are affordable and get buttonMode on.
        game.money = 300;
        game.status = "shop";
        game.InitScreen();
        for (int type = 0; type < 9; type++) {
            GameObject item = game.masUp.get(type);
            assertEquals(100 * (type + 1), item.price);
            assertEquals(type < 3, item.buttonMode);
        }
        GameObject hat = game.masUp.get(0);
        game.numHat = 5;
        // At a count of 5 CheckFull marks the hat full and keeps the count, and UpdateShop then
        // turns its button mode off although 300 would pay for it. At 4 it is not full, and type
        // 9, outside 0 to 8, is never marked.
        game.CheckFull(hat, true);
        assertEquals(5, game.numHat);
        assertTrue(hat.full);
        game.UpdateShop();
        assertFalse(hat.buttonMode);
        game.numHat = 4;
        game.CheckFull(hat, false);
        assertEquals(4, game.numHat);
        assertFalse(hat.full);

        GameObject unknown = new GameObject();
        unknown.type = 9;
        game.CheckFull(unknown, true);
        assertFalse(unknown.full);
    }

    @Test
    public void theScoreTableTakesAScoreBeforeTheFirstItEqualsOrBeatsAndKeepsTen() {
        int[] table = { 500, 300, 100, 0, 0, 0, 0, 0, 0, 0 };
        for (int i = 0; i < 10; i++) {
            game.masScores.get(i).score = table[i];
        }
        game.playerName = "ANNA";
        game.score = 0;
        // A score of 0 leaves row 3, the first 0, without a name.
        game.SaveScores();
        assertEquals("", game.masScores.get(3).textUser);

        // 300 goes in before the first row it equals, at row 1, and the old 300 moves to row 2. It
        // is saved as "scores2" and "player2", keys counting from 1.
        game.score = 300;
        game.SaveScores();
        assertEquals(10, game.masScores.size);
        assertEquals("ANNA", game.masScores.get(1).textUser);
        assertEquals(300, game.masScores.get(2).score);
        assertEquals(300, game.prefs.getInteger("scores2"));
        assertEquals("ANNA", game.prefs.getString("player2"));

        // While inputScore keeps its start value, 50 is not taken. With it off, 50 goes in at row
        // 4 before the first 0, and row 9 still holds 0.
        game.score = 50;
        game.SaveScores();
        assertEquals(0, game.masScores.get(4).score);
        game.inputScore = false;
        game.SaveScores();
        assertEquals(50, game.masScores.get(4).score);
        assertEquals(0, game.masScores.get(9).score);
    }

    @Test
    public void theRunGrowsByTwentyALevelUpToTwoHundred() {
        // wayMax is 100 plus 20 for each level past the first, up to 200: level 3 gives 140, level
        // 6 reaches 200, and level 9 stays there.
        int[][] levels = { { 1, 100 }, { 3, 140 }, { 6, 200 }, { 9, 200 } };
        for (int[] level : levels) {
            game.level = level[0];
            game.SetData();
            assertEquals(level[1], game.wayMax, 0);
        }
    }

    @Test
    public void jumpsRiseFallAndReplayToTheFollowers() {
        game.numPlayer = 1;
        host.run();
        GameObject panda = game.objPlayerMain, follower = game.masPlayer.get(1);
        // The first call starts the jump and the second the high jump, counted once in highjump.
        // The third changes nothing, and jump is off while jump2 runs.
        game.StartJump();
        game.StartJump();
        game.StartJump();
        assertEquals(1, game.highjump);
        assertTrue(game.jump2);
        assertFalse(game.jump);
        while (!game.drop2) {
            host.tick();
        }
        // The high jump tops out at its start plus 1.5 panda heights, within one speedJump step.
        assertEquals(panda.yStartJump2 + panda.height * 1.5f, panda.y, game.speedJump);
        // The follower rises only after the leader, here checked after four times delayJump ticks.
        // When the fall ends the panda is back at yStart with angle 0.
        for (int i = 0; i < 4 * game.delayJump; i++) {
            host.tick();
        }
        assertTrue(follower.y > follower.yStart);
        while (game.drop2) {
            host.tick();
        }
        assertEquals(panda.yStart, panda.y, 0);
        assertEquals(0, panda.angle, 0);

        // While run is on, StartJump starts nothing.
        game.run = true;
        game.StartJump();
        assertFalse(game.jump);
    }

    @Test
    public void aHatForgivesHitsForAWhileAndShieldOrBigDestroyWhatTheyTouchForAReward() {
        game.numHat = game.numShield = 1;
        host.run();
        GameObject near = host.stoneAtPanda();
        // Raised by three quarters of the panda's height, the stone passes without a hit.
        near.y += 0.75f * game.objPlayerMain.height;
        host.tick();
        assertFalse(game.objPlayerMain.hit);

        // The hat forgives 22 collision calls in a row, then ends. It leaves the panda neither hit
        // nor killed and removes the hat image.
        game.ActivateBonus(0);
        game.obj = host.stoneAtPanda();
        int forgiven = 0;
        while (game.isHat) {
            game.CheckCollisionPlayer(game.obj);
            forgiven++;
        }
        assertEquals(22, forgiven);
        assertFalse(game.objPlayerMain.hit);
        assertFalse(game.objPlayerMain.killed);
        assertFalse(game.grpGame.getChildren().contains(game.actHat, true));
        game.masEnemy.clear();

        // Both shield (bonus 1) and big (bonus 7) kill a stone they touch for 10 money without
        // harming the panda.
        for (int bonus : new int[] { 1, 7 }) {
            game.isShield = bonus == 1;
            game.isBig = bonus == 7;
            int money = game.money;
            GameObject stone = host.stoneAtPanda();
            host.tick();
            assertTrue(stone.killed);
            assertEquals(money + 10, game.money);
            assertFalse(game.objPlayerMain.hit || game.objPlayerMain.killed);
        }
    }

    @Test
    public void aShurikenThatHitsIsRemovedInThatPassAndPaysOnce() {
        host.run();
        game.AddShuriken();
        GameObject shot = game.masShuriken.get(0);
        GameObject hit = host.stoneAtPanda(), next = host.stoneAtPanda();
        // The first stone is 150 ahead of the shot and the second 100 beyond it. After 8 ticks
        // only the first is killed and paid once, and the shot leaves both masShuriken and
        // grpField.
        hit.x = shot.x + 150;
        next.x = hit.x + 100;
        hit.y = next.y = shot.y;
        int money = game.money;
        for (int i = 0; i < 8; i++) {
            host.tick();
        }
        assertTrue(hit.killed);
        assertFalse(next.killed);
        assertEquals(money + 10, game.money);
        assertEquals(0, game.masShuriken.size);
        assertFalse(game.grpField.getChildren().contains(shot.img, true));

        // The second stone is moved far below, so it stops none of the spread, and after 30 ticks
        // one shuriken is left, with dy 1.
        next.y = -1000;
        game.AddShurikens();
        for (int i = 0; i < 30; i++) {
            host.tick();
        }
        assertEquals(1, game.masShuriken.size);
        assertEquals(1, game.masShuriken.get(0).dy);
    }

    @Test
    public void bonusTimersEndAfterTenSecondsAndPauseStopsThem() {
        game.numShield = game.numBig = 1;
        host.run();
        float width = game.objPlayerMain.width, height = game.objPlayerMain.height;
        host.tap(game.grpHave.findActor("Have7"));
        assertEquals(1.5f * width, game.objPlayerMain.width, 0.01f);
        assertEquals(1.5f * height, game.objPlayerMain.height, 0.01f);
        game.ActivateBonus(1);
        game.ActivateBonus(4);
        game.ActivateBonus(5);
        assertEquals(game.speedDef * 3, game.speed, 0.01f);
        // Each timer is set to 10, the length of a bonus. A CountTime while paused ends none, and
        // one tick after resuming ends all four, restoring size and speeds and removing the shield
        // image.
        game.curFrameBonusBig = game.curFrameBonusShield = game.curFrameBonusSlow = game.curFrameBonusSpeed = 10;
        game.paused = true;
        game.CountTime();
        assertTrue(game.isBig && game.isShield && game.isSlow && game.isSpeed);
        game.paused = false;
        host.tick();
        assertFalse(game.isBig || game.isShield || game.isSlow || game.isSpeed);
        assertEquals(width, game.objPlayerMain.width, 0.01f);
        assertEquals(height, game.objPlayerMain.height, 0.01f);
        assertEquals(game.speedDef, game.speed, 0);
        assertEquals(game.speedDef, game.speedEnemy, 0);
        assertFalse(game.grpGame.getChildren().contains(game.objShield.img, true));
    }

    @Test
    public void aPausedRunLeftForTheMenuBringsTheMusicBackAndTheNextRunStartsRunningWithFullBonuses() {
        // The first big bonus is left at 5 s when the paused run goes to the menu. The next run
        // starts unpaused, and its big bonus lasts the full 10 s: after 9.5 s the panda is still
        // wide, and after 0.6 s more, 10.1 in all, it is back to its width.
        game.numBig = 2;
        host.run();
        float width = game.objPlayerMain.width;
        host.tap(game.grpHave.findActor("Have7"));
        game.curFrameBonusBig = 5;
        host.tap(game.btnPause);
        host.tap("MENU");
        assertTrue(game.music.isPlaying());
        host.run();
        assertNotEquals(0, regionX(game.btnPause));
        host.tap(game.grpHave.findActor("Have7"));
        assertEquals(1.5f * width, game.objPlayerMain.width, 0.01f);
        game.dt = 9.5f;
        game.CountTime();
        assertEquals(1.5f * width, game.objPlayerMain.width, 0.01f);
        game.dt = 0.6f;
        game.CountTime();
        assertEquals(width, game.objPlayerMain.width, 0.01f);
    }

    @Test
    public void achievementsUnlockAtOrAboveDistanceAndItemsButOnlyAtExactJumpsAndObstacles() {
        host.run();
        // 99.9 is under 100, so achievement 0 stays locked, while 50 items unlock 5. 21 high jumps
        // leave 10 locked, and 20 obstacles unlock 15 and set the banner text. At 2500 all five
        // distance achievements, 0 to 4, unlock in one call.
        game.way = 99.9f;
        game.items = 50;
        game.highjump = 21;
        game.obstacles = 20;
        game.CheckAch();
        assertFalse(game.masAch.get(0));
        assertTrue(game.masAch.get(5));
        assertFalse(game.masAch.get(10));
        assertTrue(game.masAch.get(15));
        assertEquals("Avoid 20 obstacles", game.lblTextAch.getText().toString());
        game.way = 2500;
        game.CheckAch();
        for (int i = 0; i < 5; i++) {
            assertTrue(game.masAch.get(i));
        }
    }
}

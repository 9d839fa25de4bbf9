/*
 * Plays each job of the game end to end through GameHost, with a new AndroidLauncher and
 * PandaRunner made in start(). Tests reach a screen by waits and taps on labels, then set game
 * fields directly to force a state, such as a distance, a stone at the panda or an amount of
 * money. Ticks, taps and the BACK key then act on that state. Most tests go through host.run(),
 * which waits for the menu, taps PLAY and SKIP and ticks once, and lose() ends a run. Checks read
 * both game fields and label texts, so a change to a label's wording or order fails here.
 */
package com.pelviza.pandarunner;

import static com.pelviza.pandarunner.GameHost.regionX;
import static com.pelviza.pandarunner.GameHost.regionY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** One test a job of the game, each through AndroidLauncher and the real PandaRunner. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Both are made anew in start() before every test, so stage, fields and the main looper come
     * from a fresh launch each time.
     */
    GameHost host;
    PandaRunner game;

    @Before
    public void start() {
        host = new GameHost();
        game = host.game;
    }

    /**
     * The stone is put where the leading panda will be on the next tick, so one tick makes them
     * touch. With a follower left this costs the follower; without one it ends the run and shows
     * the result panel.
     */
    private void lose() {
        host.stoneAtPanda();
        host.tick();
    }

    @Test
    public void startShowsTheMenuSlidingInWithMusicCloudsAndFloatingItems() {
        assertTrue(host.launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, host.launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(host.launcher.gameView.getParent() instanceof RelativeLayout);
        assertEquals("PLAY\nACHIEVMENTS\nSCORES\nINFO\n", host.texts());
        // The menu starts right of the screen, past W, and slides in; after 0.3 s PLAY lies left
        // of W minus half the menu width.
        assertTrue(host.label("PLAY").getX() > game.W);
        assertTrue(game.music.isPlaying() && game.music.isLooping());
        assertEquals(10, game.masItemsFly.size);
        // The cloud and first floating item positions are taken before the wait, so the checks
        // after it show both layers moved.
        float clouds = game.grpBGClouds.getX(), item = game.masItemsFly.get(0).x;

        host.waitSeconds(0.3);
        assertTrue(host.label("PLAY").getX() < game.W - game.menuWidth / 2);
        assertTrue(game.grpBGClouds.getX() < clouds);
        assertNotEquals(item, game.masItemsFly.get(0).x, 0.01f);
    }

    @Test
    public void playOpensTheIntroWhereTheBirdCarriesTheChildOffAndTheRunStarts() {
        // Tests wait 0.3 s before tapping the menu, so the labels have slid onto the screen where
        // tap() aims at their centres.
        host.waitSeconds(0.3);
        host.tap("PLAY");
        assertEquals("SKIP\n", host.texts());
        float panda = game.objPanda.y;
        host.waitSeconds(0.1);
        assertTrue(game.objPanda.y > panda);

        // With moveBird on and the bird just left of the second panda, the bird catches it within
        // 0.05 s. From then on the carried panda's x is the bird's x plus a quarter of the bird's
        // width.
        game.moveBird = true;
        game.objBird.x = game.objPanda2.x - game.objPanda2.width;
        host.waitSeconds(0.05);
        assertTrue(game.catchPanda);
        assertEquals(game.objBird.x + game.objBird.width / 4, game.objPanda2.x, 0.01f);
        // Moving the bird past the right edge, to W plus its own width, ends the intro. Status
        // then becomes "game" and the run's labels show.
        game.objBird.x = game.W + game.objBird.width;
        host.waitSeconds(0.05);
        assertEquals("game", game.status);
        assertTrue(host.texts().startsWith("Area: 1\nItems: 0\n"));

        // BACK in a run returns to the menu, and a second PLAY and SKIP must start a run again
        // from there.
        host.back();
        host.waitSeconds(0.3);
        host.tap("PLAY");
        host.tap("SKIP");
        assertEquals("game", game.status);
    }

    @Test
    public void theRunScrollsCountsAndJumpsOnTapsInThePlayArea() {
        host.run();
        float road = game.grpBGRoad.getX(), far = game.grpBGFar1.getX(), marker = game.actPandaDist.getX();
        // way 5, curFrameTime 1 and curFrameTimeLeft 0.5 make the next tick show the counters. The
        // road moves back by speed, the far layer by a fifth of it, the score gains 10, and the
        // labels read distance 5 and time 00:01.
        game.way = 5;
        game.curFrameTime = 1;
        game.curFrameTimeLeft = 0.5f;
        int score = game.score;
        host.tick();
        assertEquals(-game.speed, game.grpBGRoad.getX() - road, 0.01f);
        assertEquals(-0.2f * game.speed, game.grpBGFar1.getX() - far, 0.01f);
        assertTrue(game.actPandaDist.getX() > marker);
        assertEquals(score + 10, game.score);
        assertTrue(host.texts().contains("Distance: 5\n"));
        assertTrue(host.texts().contains("Time: 00:01\n"));

        // Taps near the top and bottom edge of the screen start no jump; a tap at mid height does.
        host.tap(400, 20);
        host.tap(400, 470);
        assertFalse(game.jump);
        host.tap(400, 240);
        assertTrue(game.jump);
        float y = game.objPlayerMain.y;
        host.tick();
        assertTrue(game.objPlayerMain.y > y);
        // A tap during a jump starts the high jump and counts one in highjump. The loop ticks
        // until that high jump has ended.
        host.tap(400, 240);
        assertTrue(game.jump2);
        assertEquals(1, game.highjump);
        while (game.jump2) {
            host.tick();
        }
        host.tap(400, 240);
        assertFalse(game.jump);
        assertEquals(1, game.highjump);
    }

    @Test
    public void itemsAppearAheadAndTouchingOneCollectsIt() {
        host.run();
        // curFrameTimeLeft 0.5 makes the next tick place an item, and it appears beyond the right
        // edge W.
        game.curFrameTimeLeft = 0.5f;
        host.tick();
        assertEquals(1, game.masItems.size);
        assertTrue(game.masItems.get(0).x > game.W);

        // At level 2 an item pays 20 money and 40 score. Placed at the panda's x plus speed, it is
        // reached on the next tick, which also starts one collect effect in masPar.
        game.level = 2;
        int money = game.money, score = game.score, textures = Texture.getNumManagedTextures();
        game.AddItems(game.objPlayerMain.x + game.speed, game.objPlayerMain.y);
        host.tick();
        assertEquals(1, game.items);
        assertEquals(money + 20, game.money);
        assertEquals(score + 40, game.score);
        assertEquals(1, game.masPar.size);
        assertEquals(1, game.masItems.size);
        assertTrue(host.texts().contains("Items: 1\n"));

        // Updating the effect by a whole second lets it end, so the next tick drops it from
        // masPar. The unchanged managed texture count shows its texture was released.
        game.masPar.get(0).parEffect.update(1);
        host.tick();
        assertEquals(0, game.masPar.size);
        assertEquals(textures, Texture.getNumManagedTextures());
        // An item collected just before MENU and a new run must also leave the texture count as it
        // was.
        game.AddItems(game.objPlayerMain.x + game.speed, game.objPlayerMain.y);
        host.tick();
        host.tap("MENU");
        host.run();
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void obstaclesComeWithDistanceAndTouchingOneCostsAFollowerThenTheRun() {
        // One bought follower makes masPlayer hold two pandas for the run.
        game.numPlayer = 1;
        host.run();
        assertEquals(2, game.masPlayer.size);
        // dt is fixed at 0.02 so each CountTime call is one step. At countWay 5, 300 steps place
        // nothing. At 41 the same number places ground types 0 to 3, flyer types 0 and 1 (kept as
        // 10 and 11 in kinds), and dropped items.
        game.dt = 0.02f;
        game.countWay = 5;
        for (int i = 0; i < 300; i++) {
            game.curFrameTimeLeft = 0.5f;
            game.CountTime();
        }
        assertEquals(0, game.masEnemy.size + game.masEnemyTop.size);
        game.countWay = 41;
        Set<Integer> kinds = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            game.curFrameTimeLeft = 0.5f;
            game.CountTime();
        }
        for (GameObject enemy : game.masEnemy) {
            kinds.add(enemy.type);
        }
        for (GameObject flyer : game.masEnemyTop) {
            kinds.add(10 + flyer.type);
        }
        assertEquals(Set.of(0, 1, 2, 3, 10, 11), kinds);
        assertFalse(game.masItemsDrop.isEmpty());
        Set<Texture> areaKinds = new HashSet<>();
        GameObject probe = new GameObject();
        // Areas 1 to 6 each give ground kinds 0 and 1 their own texture, twelve in all.
        for (game.area = 1; game.area <= 6; game.area++) {
            for (probe.type = 0; probe.type < 2; probe.type++) {
                game.SetImageEnemy(probe);
                areaKinds.add(game.rect.getTexture());
            }
        }
        assertEquals(12, areaKinds.size());
        game.area = 1;
        game.masEnemy.clear();
        game.masEnemyTop.clear();
        game.masItemsDrop.clear();

        // A stone moved to x -300 is already behind the panda, so the tick counts it in obstacles
        // as avoided.
        GameObject gone = host.stoneAtPanda();
        gone.x = -300;
        host.tick();
        assertEquals(1, game.obstacles);

        // The first hit takes the follower and play goes on. The second, with score 777, pauses
        // the game and fills the result panel. It also sets numPlayer back to 0 and saves 777 as
        // the first score.
        lose();
        assertEquals(1, game.masPlayer.size);
        assertFalse(game.paused);
        game.score = 777;
        lose();
        assertTrue(game.paused);
        String panel = host.texts(game.grpSplash);
        assertTrue(panel, panel.matches("(?s)Area: 1\nDistance: \\d+\nItems: 0\nTime: [\\d:]+\nMoney: \\d+\nScore: 777\n"
                + "PLAY\nSHOP\n"));
        assertEquals(0, game.numPlayer);
        assertEquals(777, game.prefs.getInteger("scores1"));
    }

    @Test
    public void aRunEndsWithASuperSpeedLeapAndTheNextLevelInItsArea() {
        host.run();
        // 3.5 before wayMax the run switches on with speedSuper. At 2.9 before it, the super jump
        // lifts the panda and the enemies are cleared.
        game.countWay = game.wayMax - 3.5f;
        host.tick();
        assertTrue(game.run);
        assertEquals(game.speedSuper, game.speed, 0.01f);
        game.curFrameTimeLeft = 0.5f;
        game.countWay = game.wayMax - 2.9f;
        float y = game.objPlayerMain.y;
        host.tick();
        assertEquals(0, game.masEnemy.size + game.masEnemyTop.size);
        assertTrue(game.jumpSuper);
        assertTrue(game.objPlayerMain.y > y);

        int money = game.money, score = game.score;
        // Reaching wayMax moves to level 2 and area 2, with its road image. It pays 200 money and
        // 400 score, and sets the speed back to speedDef. wayMax becomes 120, which is 100 plus 20
        // for the level past the first.
        game.countWay = game.wayMax;
        host.tick();
        assertEquals(2, game.level);
        assertEquals(money + 200, game.money);
        assertEquals(score + 400, game.score);
        assertEquals(2, game.area);
        assertSame(game.imgBG2Road, game.imgBGRoad);
        assertEquals(120, game.wayMax, 0.01f);
        assertEquals(game.speedDef, game.speed, 0.01f);
        assertFalse(game.run);
    }

    @Test
    public void theResultPanelPlaysAgainOrOpensTheShop() {
        host.run();
        lose();
        // PLAY on the result panel starts the next run at once: status "game", not paused, and an
        // empty panel.
        host.tap("PLAY");
        assertEquals("game", game.status);
        assertFalse(game.paused);
        assertEquals("", host.texts(game.grpSplash));
        assertTrue(host.texts().startsWith("Area: 1\n"));

        host.tick();
        lose();
        // MENU from the panel and a new run must leave paused off, so the distance grows again on
        // the next tick.
        host.tap("MENU");
        host.run();
        assertFalse(game.paused);
        float way = game.countWay;
        host.tick();
        assertTrue(game.countWay > way);

        lose();
        host.tap("SHOP");
        assertEquals("shop", game.status);
        assertTrue(host.texts().contains("HAT\n100$\n"));
        assertTrue(host.texts().contains("CLOSE\n"));
    }

    @Test
    public void theShopSellsWhatTheMoneyPaysForUpToFive() {
        // The speed bonus is used before the shop opens, so the end checks that after CLOSE the
        // speed is still three times speedDef and numSpeed stays 0.
        game.numSpeed = 1;
        host.run();
        host.tap(game.grpHave.findActor("Have5"));
        lose();
        // With 250 money the hat at 100 is enabled with region y 0, while the shuriken at 300 is
        // disabled with region y 64.
        game.money = 250;
        host.tap("SHOP");
        GameObject hat = game.masUp.get(0), shuriken = game.masUp.get(2);
        assertEquals(Touchable.enabled, hat.btn.getTouchable());
        assertEquals(0, regionY(hat.btn));
        assertEquals(Touchable.disabled, shuriken.btn.getTouchable());
        assertEquals(64, regionY(shuriken.btn));

        // Buying the hat takes 100, leaving 150, shows 1/5 and saves the money to prefs. The
        // disabled shuriken button then changes nothing.
        host.tap(hat.btn);
        assertEquals(150, game.money);
        assertEquals(1, game.numHat);
        assertTrue(host.texts(game.grpHave).contains("1/5"));
        assertEquals(150, game.prefs.getInteger("money"));
        host.tap(shuriken.btn);
        assertEquals(150, game.money);
        assertEquals(0, game.numShuriken);

        // The fifth hat marks the item full and disables its button, so a further tap costs
        // nothing: 1000 minus 100 leaves 900.
        game.numHat = 4;
        game.money = 1000;
        host.tap(hat.btn);
        assertEquals(5, game.numHat);
        assertTrue(hat.full);
        assertEquals(Touchable.disabled, hat.btn.getTouchable());
        host.tap(hat.btn);
        assertEquals(900, game.money);

        host.tap(game.masUp.get(5).btn);
        host.tap("CLOSE");
        assertEquals("game", game.status);
        assertEquals(5, game.numHat);
        host.tap(game.grpHave.findActor("Have5"));
        assertEquals(game.speedDef * 3, game.speed, 0.01f);
        assertEquals(0, game.numSpeed);
    }

    @Test
    public void boughtBonusesShowAtTheTopOfARunAndWorkWhenTapped() {
        // Every bonus count is set to one before the run. Half of grpHave's children then count
        // eight, and the follower makes two pandas.
        game.numHat = game.numShield = game.numShuriken = game.numShurikens = game.numSlow = 1;
        game.numSpeed = game.numPlayer = game.numBig = game.numBlast = 1;
        host.run();
        assertEquals(2, game.masPlayer.size);
        assertEquals(8, game.grpHave.getChildren().size / 2);

        host.tap(game.grpHave.findActor("Have0"));
        assertTrue(game.isHat);
        host.tap(game.grpHave.findActor("Have1"));
        assertTrue(game.isShield);
        host.tap(game.grpHave.findActor("Have4"));
        // The checks trace each bonus: Have4 halves enemy speed, Have5 triples speed, Have7 makes
        // the panda 1.5 times as wide, and Have3 throws eight shurikens.
        assertEquals(game.speedDef / 2, game.speedEnemy, 0.01f);
        host.tap(game.grpHave.findActor("Have5"));
        assertEquals(game.speedDef * 3, game.speed, 0.01f);
        float width = game.objPlayerMain.width;
        host.tap(game.grpHave.findActor("Have7"));
        assertEquals(width * 1.5f, game.objPlayerMain.width, 0.01f);
        host.tap(game.grpHave.findActor("Have3"));
        assertEquals(8, game.masShuriken.size);

        game.masShuriken.clear();
        host.tap(game.grpHave.findActor("Have2"));
        GameObject shot = game.masShuriken.get(0);
        GameObject target = host.stoneAtPanda();
        // Within one tick the shot moves right by its speed and the stone left by speedEnemy, so
        // they meet at the shot's x plus its speed. The kill pays 10 and the shot is removed.
        target.x = shot.x + shot.speed + game.speedEnemy;
        target.y = shot.y;
        int money = game.money;
        host.tick();
        assertTrue(target.killed);
        assertEquals(money + 10, game.money);
        assertEquals(0, game.masShuriken.size);

        // The blast kills even a stone at the right edge W, and the next tick removes it. The
        // Have8 icon is then gone from grpHave.
        GameObject far = host.stoneAtPanda();
        far.x = game.W;
        host.tap(game.grpHave.findActor("Have8"));
        assertTrue(far.killed);
        host.tick();
        assertFalse(game.masEnemy.contains(far, true));
        assertNull(game.grpHave.findActor("Have8"));
    }

    @Test
    public void pauseFreezesTheRunAndTheMusicAndSoundButtonsToggle() {
        host.run();
        // A paused run shows the pause button at region x 0, stops the music and keeps countWay
        // still across a tick. Taps on the music and sound buttons while paused leave musicPlay
        // and soundPlay on.
        host.tap(game.btnPause);
        assertTrue(game.paused);
        assertEquals(0, regionX(game.btnPause));
        assertFalse(game.music.isPlaying());
        float way = game.countWay;
        host.tick();
        assertEquals(way, game.countWay, 0);
        host.tap(game.btnMusic);
        host.tap(game.btnSound);
        assertTrue(game.musicPlay);
        assertTrue(game.soundPlay);
        host.tap(game.btnPause);
        assertFalse(game.paused);
        assertTrue(game.music.isPlaying());

        // With music off, pausing and resuming keeps it off. Turning it on again plays it and sets
        // the button's region back to x 0.
        host.tap(game.btnMusic);
        assertFalse(game.music.isPlaying());
        assertNotEquals(0, regionX(game.btnMusic));
        host.tap(game.btnPause);
        host.tap(game.btnPause);
        assertFalse(game.music.isPlaying());
        host.tap(game.btnMusic);
        assertTrue(game.music.isPlaying());
        assertEquals(0, regionX(game.btnMusic));

        host.tap(game.btnSound);
        assertFalse(game.soundPlay);
        assertNotEquals(0, regionX(game.btnSound));
    }

    @Test
    public void achievementsUnlockWithABannerAndShowApartOnTheirScreen() {
        host.run();
        // way 100 and highjump 20 unlock achievements 0 and 10 but not 1. The banner text goes
        // away within 120 ticks of 0.02 s, which is 2.4 s.
        game.way = 100;
        game.highjump = 20;
        host.tick();
        assertTrue(game.masAch.get(0));
        assertTrue(game.masAch.get(10));
        assertFalse(game.masAch.get(1));
        assertTrue(host.texts().contains("Make 20 high jumps\n"));
        for (int i = 0; i < 120; i++) {
            host.tick();
        }
        assertNull(host.label("Make 20 high jumps"));

        host.tap("MENU");
        // The achievement at index 0 is saved under "ach1", so the keys count from 1, as "scores1"
        // does for masScores index 0.
        assertTrue(game.prefs.getBoolean("ach1"));
        host.waitSeconds(0.3);
        host.tap("ACHIEVMENTS");
        // Besides MENU, the screen holds twenty labels, one for each achievement.
        assertEquals(20, host.texts().split("\n").length - 1);
        // Each achievement's icon is the child just before its label in grpGame. An earned one
        // shows region y 64, an open one region y 0.
        Actor earned = game.grpGame.getChild(game.grpGame.getChildren().indexOf(host.label("Run 100 meters"), true) - 1);
        Actor open = game.grpGame.getChild(game.grpGame.getChildren().indexOf(host.label("Run 200 meters"), true) - 1);
        assertEquals(64, regionY(earned));
        assertEquals(0, regionY(open));
    }

    @Test
    public void scoresShowTheTopTenWithTheCurrentScoreOnce() {
        // A score of 500 set before SCORES opens is taken into the table as row 1 with the name
        // "Player" and saved. The other rows show an empty name and 0, and 500 appears only once.
        game.score = 500;
        host.waitSeconds(0.3);
        host.tap("SCORES");
        String table = host.texts();
        assertTrue(table, table.startsWith("1.\nPlayer\n500\n2.\n\n0\n"));
        assertTrue(table.contains("10.\n"));
        assertEquals(table.indexOf("500"), table.lastIndexOf("500"));
        assertEquals(500, game.prefs.getInteger("scores1"));
        assertEquals("Player", game.prefs.getString("player1"));

        host.tap("MENU");
        host.run();
        // The run's score is read back after lose(), so the table is checked against what the run
        // ended with. That score comes first and the earlier 500 moves to row 2.
        game.score = 700;
        lose();
        host.tap("MENU");
        host.waitSeconds(0.3);
        host.tap("SCORES");
        table = host.texts();
        String mine = Integer.toString(game.score);
        assertTrue(table, table.startsWith("1.\nPlayer\n" + mine + "\n2.\nPlayer\n500\n3.\n\n0\n"));
    }

    @Test
    public void infoShowsTheHelpAndTheCredits() {
        host.waitSeconds(0.3);
        host.tap("INFO");
        assertEquals("Help Panda to get its child back.\nCollect coins and crystals to get the money.\n"
                + "Buy items to get upgrades.\n\nJump - Touch\nHigh Jump (during jump) - Touch\n"
                + "Sample Studio (c) 2013\nwww.studio.example\nMENU\n", host.texts());
    }

    @Test
    public void menuAndBackReturnToTheMenuAndBackOnTheMenuEndsTheApp() {
        for (String screen : new String[] { "ACHIEVMENTS", "SCORES", "INFO" }) {
            host.waitSeconds(0.3);
            host.tap(screen);
            host.tap("MENU");
            assertEquals("menu", game.status);
        }
        host.run();
        // MENU from a run saves the money to prefs.
        game.money = 60;
        host.tap("MENU");
        assertEquals("menu", game.status);
        assertEquals(60, game.prefs.getInteger("money"));
        host.run();
        // BACK in a run leads to the menu without ending the app, and BACK on the menu asks to end
        // it, which host.back() reports as true.
        assertFalse(host.back());
        assertEquals("menu", game.status);
        assertTrue(host.back());
    }

    @Test
    public void progressComesBackOnTheNextStart() {
        // ExitToMenu saves level, money, score and achievements, and a second GameHost's game
        // reads them back, with 900 first in its score table.
        game.level = 3;
        game.money = 700;
        game.score = 900;
        game.masAch.set(4, true);
        game.ExitToMenu();

        PandaRunner next = new GameHost().game;
        assertNotSame(game, next);
        assertEquals(3, next.level);
        assertEquals(700, next.money);
        assertEquals(900, next.score);
        assertTrue(next.masAch.get(4));
        assertEquals(900, next.masScores.get(0).score);
    }

    @Test
    public void launcherCallsReachTheHandlerTheAdsAndAndroid() throws Exception {
        // ShowAds is called from another thread, and the result is seen only as message 1 queued
        // on the launcher's handler.
        Thread caller = new Thread(() -> host.launcher.ShowAds(true));
        caller.start();
        caller.join();
        assertTrue(host.launcher.handler.hasMessages(1));

        host.launcher.AddAdMob();
        // inter is private, so reflection fetches it to attach a listener. The frame after
        // showInter idles the main looper, which lets the ad show and close.
        Field field = AndroidLauncher.class.getDeclaredField("inter");
        field.setAccessible(true);
        InterstitialAd inter = (InterstitialAd) field.get(host.launcher);
        boolean[] shown = { false };
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0] = true;
            }
        });
        host.launcher.showInter();
        host.frame();
        assertTrue(shown[0]);
        assertTrue(inter.isLoaded());

        // openURL starts an ACTION_VIEW intent carrying the given address as its data.
        host.launcher.openURL("https://www.studio.example");
        Intent view = shadowOf(host.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.studio.example", view.getDataString());

        // ShadowLog records what log() writes to the Android log, so the message can be looked up.
        host.launcher.log("written to the log");
        assertNotNull(ShadowLog.getLogs().stream().filter(l -> l.msg.equals("written to the log")).findFirst().orElse(null));
    }
}

package com.pelviza.pandarunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays the steps in -Dplay ("tap X Y", "wait SECONDS", "back", split by ";"), printing after
 * each step what the screen shows. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() {
        GameHost host = new GameHost();
        show("start", host);
        for (String step : System.getProperty("play", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("tap")) {
                host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            } else if (words[0].equals("wait")) {
                host.waitSeconds(Double.parseDouble(words[1]));
            } else if (words[0].equals("back")) {
                if (host.back()) {
                    System.out.println("== back: the app ends");
                    return;
                }
            } else {
                continue;
            }
            show(step.trim(), host);
        }
    }

    private static void show(String step, GameHost host) {
        System.out.println("== " + step);
        for (String line : host.screen()) {
            System.out.println("   " + line);
        }
    }
}

package com.ralmerex.descendantspianogame;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/**
 * The start: runs the app from its launcher and prints what each screen shows.
 */
public class Start extends Host {

    @Test
    public void start() throws Exception {
        System.out.println(screen(splash()));
        Activity list = handOn();
        System.out.println(screen(list));
        assertTrue(list instanceof MainActivity);
    }
}

/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: music or sound played
 * into numbered slots through javax.sound. Where the machine has no sound device, or a sandbox refuses
 * one, the slots keep their state and the game goes on silently. */
package com.golden.gamedev.engine.audio;

import java.net.URL;
import java.util.ArrayList;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class Audio {
    /** What each slot plays, null once it is stopped */
    public final ArrayList<String> slots = new ArrayList<>();
    private final ArrayList<AutoCloseable> lines = new ArrayList<>();
    private boolean loop;

    /** Whether what is played from now on loops until it is stopped */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Plays a file from the classpath (MIDI or sampled sound) in a new slot, and returns the slot */
    public int play(String path) {
        AutoCloseable line = null;
        try {
            URL url = Audio.class.getClassLoader().getResource(path);
            if (path.endsWith(".mid")) {
                Sequencer sequencer = MidiSystem.getSequencer();
                line = sequencer;
                sequencer.open();
                sequencer.setSequence(MidiSystem.getSequence(url));
                sequencer.setLoopCount(loop ? Sequencer.LOOP_CONTINUOUSLY : 0);
                sequencer.start();
            } else {
                Clip clip = AudioSystem.getClip();
                line = clip;
                clip.addLineListener(e -> {
                    if (e.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                });
                clip.open(AudioSystem.getAudioInputStream(url));
                clip.loop(loop ? Clip.LOOP_CONTINUOUSLY : 0);
            }
        } catch (Exception e) {
            // no sound device here, or the sandbox refuses one: the slot plays silently
            close(line);
            line = null;
        }
        slots.add(path);
        lines.add(line);
        return slots.size() - 1;
    }

    public void stop(int slot) {
        slots.set(slot, null);
        close(lines.set(slot, null));
    }

    public void stopAll() {
        for (int i = 0; i < slots.size(); i++) {
            stop(i);
        }
    }

    private static void close(AutoCloseable line) {
        try {
            if (line != null) {
                line.close();
            }
        } catch (Exception e) {
            // a line that fails to close is given up
        }
    }
}

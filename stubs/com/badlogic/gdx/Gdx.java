// Stand-in for the libGDX Gdx globals (outside code that can't be had here): the files, input and GL objects the project calls.
package com.badlogic.gdx;

public final class Gdx {

    /** Set by AndroidApplication.onCreate. */
    public static Files files;
    public static final Input input = new Input();
    public static final GL gl = new GL();

    private Gdx() {
    }

    /** Holds the processor that the game view hands its touches to. */
    public static final class Input {
        private InputProcessor processor;

        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    /** Nothing is drawn here, so clearing does nothing. */
    public static final class GL {
        public void glClear(int mask) {
        }
    }
}

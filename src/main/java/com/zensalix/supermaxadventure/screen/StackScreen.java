/*
 * Manages a stack of stages for one screen. Pushing shows a stage, hands input to it when it has a
 * handler, and makes it the drawing base when it is opaque; popping undoes those steps. Earlier
 * input processors are kept on a second stack that is pushed and popped only for stages with input
 * handlers, so the two stacks stay in step. render draws every stage from the topmost opaque one
 * upward and lets them act, top first. Stages are built by reflection and bound to this screen,
 * but appear only once pushed.
 */
package com.zensalix.supermaxadventure.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.DialogStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.lang.reflect.InvocationTargetException;
import java.util.EmptyStackException;
import java.util.Stack;

public abstract class StackScreen implements Screen {
    protected Stack<StackStage> stages = new Stack<>();
    // index of the topmost opaque stage; drawing starts here, -1 if none
    private int drawFrom = -1;
    private Stack<InputProcessor> inputProcessors = new Stack<>();

    public final void pushStage(StackStage newStage) {
        this.stages.push(newStage);
        newStage.showMe();
        if (newStage.hasInputHandler()) {
            this.inputProcessors.push(Gdx.input.getInputProcessor());
            Gdx.input.setInputProcessor(newStage);
        }
        // Only the stage directly below an opaque newcomer is told to hide: pushing opaque C onto
        // [A, B] sets drawFrom to 2 and hides B.
        if (!newStage.isTransparent()) {
            this.drawFrom = this.stages.size() - 1;
            if (this.drawFrom - 1 >= 0) {
                this.stages.get(this.drawFrom - 1).beHidden();
            }
        }
    }

    public final void popStage() {
        // The bottom stage is never popped, so at least one stage remains for the peek below.
        if (!this.stages.empty() && this.stages.size() > 1) {
            StackStage s = this.stages.pop();
            s.beHidden();
            if (s.hasInputHandler()) {
                Gdx.input.setInputProcessor(this.inputProcessors.pop());
            }
            if (s.isManaged()) {
                s.dispose();
            }
            // A popped transparent stage was never the drawing base, so drawFrom stays valid.
            // After an opaque one is popped, the stack is rescanned downward; if no opaque stage
            // is left, drawFrom stays -1 and render draws nothing.
            if (!s.isTransparent()) {
                this.drawFrom = -1;
                for (int index = this.stages.size() - 1; index >= 0 && this.drawFrom == -1; index--) {
                    if (!this.stages.get(index).isTransparent()) {
                        this.drawFrom = index;
                    }
                }
            }
            try {
                // The stage now on top is shown again, undoing any beHidden it received while
                // covered.
                this.stages.peek().showMe();
            } catch (EmptyStackException ex) {
                Gdx.app.log("StackScreen", "stage stack is empty");
            }
        }
    }

    @Override
    public final void render(float delta) {
        // Drawing runs from the base upward so upper stages cover lower ones. With 4 stages and
        // drawFrom 1, stages 1, 2 and 3 are drawn, then 3 acts, then 2 and 1.
        if (this.drawFrom != -1) {
            for (int index = this.drawFrom; index < this.stages.size(); index++) {
                this.stages.get(index).draw();
            }
        }
        if (!this.stages.empty()) {
            this.stages.peek().act(delta);
        }
        // Stages below the top act from the top downward, as far as the drawing base, or the
        // bottom when no stage is opaque.
        for (int i = this.stages.size() - 2; i >= Math.max(this.drawFrom, 0); i--) {
            this.stages.get(i).act(delta);
        }
    }

    /**
     * Builds a stage through its public no-argument constructor and binds it to this screen
     * without pushing it; any reflection failure becomes a RuntimeException naming the class.
     */
    public final StackStage createStage(Class<?> clz) {
        try {
            StackStage ret = (StackStage) clz.newInstance();
            ret.setScreen(this);
            return ret;
        } catch (InstantiationException e) {
            throw new RuntimeException("can not create Stage instance:  " + clz.toString());
        } catch (IllegalAccessException e2) {
            throw new RuntimeException("can not create Stage instance:  " + clz.toString());
        }
    }

    public final StackStage currentStage() {
        // Returns null rather than throwing when the stack is empty.
        return this.stages.empty() ? null : this.stages.peek();
    }

    /**
     * Works like createStage, but the class must be a DialogStage with a public constructor that
     * takes a Vector2 size.
     */
    public final DialogStage createDialog(Class<?> clz, Vector2 size) {
        try {
            DialogStage ret = (DialogStage) clz.getConstructor(new Class[]{Vector2.class}).newInstance(new Object[]{size});
            ret.setScreen(this);
            return ret;
        } catch (InvocationTargetException e) {
            throw new RuntimeException("can not create Stage instance:  " + clz.toString());
        } catch (NoSuchMethodException e2) {
            throw new RuntimeException("can not create Stage instance:  " + clz.toString());
        } catch (InstantiationException e3) {
            throw new RuntimeException("can not create Stage instance:  " + clz.toString());
        } catch (IllegalAccessException e4) {
            throw new RuntimeException("can not create Stage instance:  " + clz.toString());
        }
    }

    @Override
    public void pause() {
        // World map stages are disposed on pause but left in the stack; resume then calls restore
        // on every stage.
        for (Stage actor : this.stages) {
            if (actor instanceof WorldMapStage) {
                ((WorldMapStage) actor).dispose();
            }
        }
    }

    @Override
    public void resume() {
        for (StackStage stage : this.stages) {
            stage.restore();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Every stage gets the new size, including hidden ones below the drawing base.
        for (StackStage stage : this.stages) {
            stage.getViewport().update(width, height);
        }
    }

    @Override
    public void dispose() {
    }

    public final InputProcessor peekInputProcessor() {
        // Throws EmptyStackException when no pushed stage has taken input, since processors are
        // saved only for stages with handlers.
        return this.inputProcessors.peek();
    }
}

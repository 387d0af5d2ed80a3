// Stand-in for the game's command source: the console, printing feedback and errors.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {

    /** Sends feedback. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println(feedback.get());
    }

    /** Sends an error. */
    public void method_9213(class_2561 error) {
        System.out.println("[error] " + error);
    }
}

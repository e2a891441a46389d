// Stand-in for Mojang's PoseStack: a stack of 2D translations (z is kept but not used for drawing).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] current = {0f, 0f, 0f};

    public void pushPose() {
        stack.push(current.clone());
    }

    public void popPose() {
        current = stack.pop();
    }

    public void translate(float x, float y, float z) {
        current[0] += x;
        current[1] += y;
        current[2] += z;
    }

    public int offsetX() {
        return Math.round(current[0]);
    }

    public int offsetY() {
        return Math.round(current[1]);
    }
}

// Stand-in for DataFixerUpper's Pair: only the type that Slot.getNoItemIcon returns.
package com.mojang.datafixers.util;

public final class Pair<F, S> {
}

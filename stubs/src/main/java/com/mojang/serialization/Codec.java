// Stand-in for Mojang's DataFixerUpper Codec: here it only decodes a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    /**
     * Mojang's parse takes DynamicOps and returns a DataResult.
     */
    A parse(JsonElement json);
}

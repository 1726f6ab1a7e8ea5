// Stand-in for Minecraft 1.20.1: a tag, here holding the names of its members.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String id, Set<String> members) {}

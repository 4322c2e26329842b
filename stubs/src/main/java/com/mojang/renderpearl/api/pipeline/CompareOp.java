// Stand-in for Minecraft's CompareOp.
package com.mojang.renderpearl.api.pipeline;

public enum CompareOp { ALWAYS_PASS, LESS_THAN_OR_EQUAL, GREATER_THAN_OR_EQUAL }

// Stand-in for the game's VoxelShape (not the real game): one box, in blocks.
package net.minecraft;

public record class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	static final class_265 BLOCK = new class_265(0, 0, 0, 1, 1, 1);
}

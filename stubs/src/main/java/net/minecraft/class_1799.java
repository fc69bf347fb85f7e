// Stand-in for the game's ItemStack (not the real game).
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
	private final class_1802 item;
	public int count, damage;

	public class_1799(class_1802 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_31574(class_1802 other) { return count > 0 && item == other; }

	/** Adds damage; at the item's durability the stack empties and onBroken runs. */
	public <T extends class_1297> void method_7956(int amount, T entity, Consumer<T> onBroken) {
		if (item.maxDamage == 0) return;
		damage += amount;
		if (damage >= item.maxDamage) {
			onBroken.accept(entity);
			method_7934(1);
			damage = 0;
		}
	}

	public void method_7934(int amount) { count -= amount; }

	@Override
	public String toString() { return count <= 0 ? "empty" : item + " x" + count + (damage > 0 ? " damage " + damage : ""); }
}

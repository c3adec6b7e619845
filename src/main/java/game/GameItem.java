/*
 * Holds one equipment, item or skill entry, identified by a type code and a data id. Its name,
 * texts and numbers are read from the ItemTable arrays chosen by that type. create fills the
 * attributes, gives equipment its own copy of the table stats with a level range of 1 to 10, and
 * builds an info string. enhance raises an equipment's level and changes its stats in place, which
 * getDescription and getStatValues read back. Equality and isSameName compare names only.
 */
package game;

import com.data.table.ItemTable;

public final class GameItem
{
	// [0] type, [1] data id, [3] packed type and id, [4] level, [5] max level
	public short[] attributes;
	/**
	 * Summary text built once by create. It is not rebuilt when enhance changes the stats.
	 */
	public String info;
	/**
	 * Twelve stat values, filled from ItemTable.equipStats only for equipment and left zero for
	 * other types.
	 */
	public short[] stats;
	
	public GameItem() {
		this.attributes = new short[6];
		this.stats = new short[12];
	}
	
	public static GameItem create(final short type, final short dataId) {
		final GameItem gameItem = new GameItem();
		gameItem.attributes[0] = type;
		gameItem.attributes[1] = dataId;
		// Packs type above the data id. For example, type 2 and id 5 give 8192 plus 5, which is
		// 8197. Both values survive only while the id is below 4096.
		gameItem.attributes[3] = (short)(type << 12 | dataId);
		// Only equipment gets table stats and a level range.
		if (gameItem.attributes[0] == 0) {
			System.arraycopy(ItemTable.equipStats[gameItem.attributes[1]], 0, gameItem.stats, 0, gameItem.stats.length);
			gameItem.attributes[4] = 1;
			gameItem.attributes[5] = 10;
		}
		String s = "";
		switch (gameItem.attributes[0]) {
			default: {
				s = "未知大类型";
				break;
			}
			case 0: {
				s = "装备";
				break;
			}
			case 1: {
				s = "物品";
				break;
			}
			case 2: {
				s = "技能";
				break;
			}
		}
		// Calls getName and getDescription, so the data id must index the table for its type or an
		// array index exception is thrown.
		gameItem.info = "Type=" + s + ", dataID=" + gameItem.attributes[1] + ", name=" + gameItem.getName() + ", desc=" + gameItem.getDescription();
		return gameItem;
	}
	
	public static final boolean isSameName(final GameItem first, final GameItem second) {
		// Compares names only, so two different items that share a name count as the same.
		return first.getName().equals(second.getName());
	}
	
	public final String getName() {
		String s = null;
		switch (this.attributes[0]) {
			default: {
				s = "未命名";
				break;
			}
			case 0: {
				// Column 0 of each text row is the name, column 1 the description and column 2 the
				// note.
				s = ItemTable.equipTexts[this.attributes[1]][0];
				break;
			}
			case 1: {
				s = ItemTable.itemTexts[this.attributes[1]][0];
				break;
			}
			case 2: {
				s = ItemTable.skillTexts[this.attributes[1]][0];
				break;
			}
		}
		return s;
	}
	
	public final String getDescription() {
		String s = null;
		switch (this.attributes[0]) {
			default: {
				s = "无描述";
				break;
			}
			case 0: {
				// Equipment with requirement 0 shows its live stats instead of the table text, so
				// the text follows enhance. For example, stats 7, 9 and 11 of 20, 0 and 20 show 40
				// in the second value.
				if (this.getRequirement() == 0) {
					s = "攻击+ " + this.stats[4] + "&特效攻击 " + (this.stats[7] + this.stats[11] + this.stats[9]) + "&特效几率 " + (this.stats[6] + this.stats[10] + this.stats[8]);
					break;
				}
				s = ItemTable.equipTexts[this.attributes[1]][1];
				break;
			}
			case 1: {
				s = ItemTable.itemTexts[this.attributes[1]][1];
				break;
			}
			case 2: {
				s = ItemTable.skillTexts[this.attributes[1]][1];
				break;
			}
		}
		return s;
	}
	
	public final String getNote() {
		String s = null;
		switch (this.attributes[0]) {
			default: {
				s = "无描述";
				break;
			}
			case 0: {
				s = ItemTable.equipTexts[this.attributes[1]][2];
				break;
			}
			case 1: {
				s = ItemTable.itemTexts[this.attributes[1]][2];
				break;
			}
			case 2: {
				s = ItemTable.skillTexts[this.attributes[1]][2];
				break;
			}
		}
		return s;
	}
	
	public final short getCost() {
		// Returns -1 for any type other than 0, 1 or 2. Skills read column 6, while equipment and
		// items read column 1.
		short n = -1;
		switch (this.attributes[0]) {
			case 0: {
				n = ItemTable.equipData[this.attributes[1]][1];
				break;
			}
			case 1: {
				n = ItemTable.itemData[this.attributes[1]][1];
				break;
			}
			case 2: {
				n = ItemTable.skillData[this.attributes[1]][6];
				break;
			}
		}
		return n;
	}
	
	public final short getRequirement() {
		// Returns -1 for other types. Skills read column 1, while equipment and items read column
		// 3.
		short n = -1;
		switch (this.attributes[0]) {
			case 0: {
				n = ItemTable.equipData[this.attributes[1]][3];
				break;
			}
			case 1: {
				n = ItemTable.itemData[this.attributes[1]][3];
				break;
			}
			case 2: {
				n = ItemTable.skillData[this.attributes[1]][1];
				break;
			}
		}
		return n;
	}
	
	@Override
	public final boolean equals(final Object o) {
		// Uses the same name rule as isSameName, plus identity.
		return o instanceof GameItem && (this == o || this.getName().equals(((GameItem)o).getName()));
	}
	
	public final short getGroup() {
		// Type 3 has no table and gives 0. Other unknown types give -1.
		short n = 0;
		switch (this.attributes[0]) {
			default: {
				n = -1;
				break;
			}
			case 0: {
				n = ItemTable.equipData[this.attributes[1]][0];
				break;
			}
			case 1: {
				n = ItemTable.itemData[this.attributes[1]][0];
				break;
			}
			case 2: {
				n = ItemTable.skillData[this.attributes[1]][0];
				break;
			}
			case 3: {
				n = 0;
				break;
			}
		}
		return n;
	}
	
	public final short getTier() {
		short n = -1;
		switch (this.attributes[0]) {
			case 0: {
				n = ItemTable.equipData[this.attributes[1]][2];
				break;
			}
			case 1: {
				n = ItemTable.itemData[this.attributes[1]][2];
				break;
			}
			case 2: {
				n = ItemTable.skillData[this.attributes[1]][2];
				break;
			}
		}
		return n;
	}
	
	public final short[] getStatValues() {
		short[] array = null;
		switch (this.attributes[0]) {
			default: {
				array = null;
				break;
			}
			case 0: {
				// Returns the equipment's own stats array, so callers see later enhance changes
				// and can write into it. Items and skills return the table row itself.
				array = this.stats;
				break;
			}
			case 1: {
				array = ItemTable.itemValues[this.attributes[1]];
				break;
			}
			case 2: {
				array = ItemTable.skillValues[this.attributes[1]];
				break;
			}
		}
		return array;
	}
	
	// Raises the level by one and returns the stat gains, or null at max level.
	public final short[] enhance() {
		// For non-equipment built by create, level and max both stay 0, so this returns null.
		// Equipment starts at level 1 of 10 and can be enhanced nine times.
		if (this.attributes[4] < this.attributes[5]) {
			++this.attributes[4];
			final short[] gains = new short[12];
			// Snapshot taken before the gains so the difference can be returned.
			System.arraycopy(this.stats, 0, gains, 0, this.stats.length);
			// Gains depend on the data id, not the type. Ids other than 0, 1 and 2 raise the level
			// but change no stats and return all zeros.
			if (this.attributes[1] == 0) {
				this.stats[4] += 12;
				// These extra gains need a new level above 10, and so a max level above the 10 set
				// by create.
				if (this.attributes[4] > 10) {
					this.stats[11] += 20;
					this.stats[10] += 50;
				}
			}
			else if (this.attributes[1] == 1) {
				this.stats[4] += 16;
				this.stats[7] += 20;
				this.stats[6] += 50;
			}
			else if (this.attributes[1] == 2) {
				this.stats[4] += 15;
				this.stats[8] += 50;
			}
			// Returns the increase at each index. For data id 1 the result is 16 at index 4, 50 at
			// index 6, 20 at index 7 and zero elsewhere.
			for (int i = 0; i < gains.length; ++i) {
				gains[i] = (short)(this.stats[i] - gains[i]);
			}
			return gains;
		}
		return null;
	}
}

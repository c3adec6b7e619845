package com.data.table;

/**
 * Item data by data id: equipment (type 0), items (type 1) and skills (type 2).
 * Stat vectors are added index by index to the hero's stat array: [0] hp, [2] second resource,
 * [4] attack, [6]/[7] effect chance/attack.
 */
public final class ItemTable {
    /** Equipment stats, 12 per row. */
    public static final short[][] equipStats = {
        {0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0},
    };
    /** Equipment: group, cost, tier (level needed), requirement (equip slot 0..4). */
    public static final short[][] equipData = {
        {0, 100, 0, 0},
    };
    /** Texts: name, description, note. */
    public static final String[][] equipTexts = {
        {"铁剑", "攻击+10", "初始武器"},
    };

    /** Items: group, cost, tier, requirement. */
    public static final short[][] itemData = {
        {1, 50, 0, 1},
        {1, 80, 0, 1},
        {1, 120, 0, 1},
    };
    public static final short[][] itemValues = {
        {50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {100, 0, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0},
    };
    public static final String[][] itemTexts = {
        {"小药水", "生命+50", "消耗品"},
        {"蓝药水", "体力+30", "消耗品"},
        {"大药水", "生命+100 体力+60", "消耗品"},
    };

    /** Skills: group, requirement, tier, -, -, -, cost. */
    public static final short[][] skillData = {
        {2, 0, 0, 0, 0, 0, 10},
        {2, 0, 2, 0, 0, 0, 20},
        {2, 0, 4, 0, 0, 0, 30},
    };
    public static final short[][] skillValues = {
        {0, 0, 0, 0, 20, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 35, 0, 10, 10, 0, 0, 0, 0},
        {0, 0, 0, 0, 50, 0, 20, 20, 0, 0, 0, 0},
    };
    public static final String[][] skillTexts = {
        {"斩击", "攻击+20", "基础技能"},
        {"旋风斩", "攻击+35", "2级可用"},
        {"裂地斩", "攻击+50", "4级可用"},
    };
}

/*
 * Holds only a fixed set of named int arrays, with no methods and no instance state; every field
 * is a public static final array built once when the class is initialized. Every array lists its
 * entries in ascending order, and each entry falls in one of two bands: a lower one from 16842752
 * to 16844165 and an upper one from 2130968576 to 2130969707. Because of that order, an array
 * holding both bands always puts all its lower-band entries first. Many arrays share entries and
 * several are equal in content, yet each is its own object, so editing one never changes another.
 * Any code that reads an array by position depends on that order, so adding or removing an entry
 * shifts every later index.
 */
package app.attrs;

/**
 * Declared final and given only static members, so its arrays are read as AttrIds.field without
 * creating an instance.
 */
public final class AttrIds {

    /**
     * 29 entries, all in the upper band; it shares five entries with attrIdsLowerE and the run
     * 2130968842 to 2130968847 with attrIdsLowerCTwo.
     */
    public static final int[] attrIdsLowerA = new int[]{
        2130968650, 
        2130968657, 
        2130968658, 
        2130968842, 
        2130968843, 
        2130968844, 
        2130968845, 
        2130968846, 
        2130968847, 
        2130968886, 
        2130968912, 
        2130968913, 
        2130968939, 
        2130969034, 
        2130969041, 
        2130969049, 
        2130969050, 
        2130969053, 
        2130969073, 
        2130969093, 
        2130969210, 
        2130969313, 
        2130969379, 
        2130969397, 
        2130969398, 
        2130969510, 
        2130969514, 
        2130969626, 
        2130969638
    };
    /**
     * Single entry, so index 0 is the only valid position; 16842931 also opens attrIdsUpperW and
     * attrIdsUpperAZero.
     */
    public static final int[] attrIdsLowerB = new int[]{16842931};
    /**
     * Single entry; 16843071 also appears in attrIdsUpperB, attrIdsUpperP, attrIdsUpperQ,
     * attrIdsUpperT, attrIdsUpperU, attrIdsLowerATwo and attrIdsLowerDTwo.
     */
    public static final int[] attrIdsLowerC = new int[]{16843071};
    /**
     * Empty, length 0: a loop over it runs zero times, and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsLowerD = new int[]{};
    /**
     * Six upper-band entries; every one except 2130968796 also appears in attrIdsLowerA.
     */
    public static final int[] attrIdsLowerE = new int[]{
        2130968650, 
        2130968657, 
        2130968796, 
        2130969034, 
        2130969514, 
        2130969638
    };
    /**
     * Two upper-band entries that are not adjacent values.
     */
    public static final int[] attrIdsLowerF = new int[]{
        2130968964, 
        2130969079
    };
    /**
     * Three consecutive values, so index i holds 2130968615 + i; for example, index 2 gives
     * 2130968617.
     */
    public static final int[] attrIdsLowerG = new int[]{
        2130968615, 
        2130968616, 
        2130968617
    };
    /**
     * Eight entries: 16842994 from the lower band first, then seven upper-band values; 2130969199
     * and 2130969200 are the two values missing from a run in attrIdsLowerS.
     */
    public static final int[] attrIdsLowerH = new int[]{
        16842994, 
        2130968709, 
        2130968710, 
        2130969199, 
        2130969200, 
        2130969309, 
        2130969463, 
        2130969469
    };
    /**
     * Six lower-band entries, equal in content and order to attrIdsUpperOOne but a separate array
     * object.
     */
    public static final int[] attrIdsLowerI = new int[]{
        16843036, 
        16843156, 
        16843157, 
        16843158, 
        16843532, 
        16843533
    };
    /**
     * Two lower-band entries; 16843161 is also the whole of attrIdsUpperPOne and the first entry
     * of attrIdsLowerK.
     */
    public static final int[] attrIdsLowerJ = new int[]{
        16842960, 
        16843161
    };
    /**
     * Four lower-band entries, ending with the consecutive run 16843849 to 16843851.
     */
    public static final int[] attrIdsLowerK = new int[]{
        16843161, 
        16843849, 
        16843850, 
        16843851
    };
    /**
     * Eight entries: three lower-band values, then five upper-band values.
     */
    public static final int[] attrIdsLowerL = new int[]{
        16842964, 
        16843919, 
        16844096, 
        2130968939, 
        2130968965, 
        2130969189, 
        2130969190, 
        2130969504
    };
    /**
     * Four upper-band entries with one value skipped, so index 2 holds 2130969501, not 2130969500;
     * the skipped value appears in attrIdsUpperMZero.
     */
    public static final int[] attrIdsLowerM = new int[]{
        2130969498, 
        2130969499, 
        2130969501, 
        2130969502
    };
    /**
     * Two consecutive upper-band entries.
     */
    public static final int[] attrIdsLowerN = new int[]{
        2130969186, 
        2130969187
    };
    /**
     * Four entries: 16843033 from the lower band, then three upper-band values.
     */
    public static final int[] attrIdsLowerO = new int[]{
        16843033, 
        2130969488, 
        2130969624, 
        2130969625
    };
    /**
     * Four entries: 16843074 first, then the consecutive run 2130969620 to 2130969622; 16843074
     * also appears in attrIdsUpperROne.
     */
    public static final int[] attrIdsLowerP = new int[]{
        16843074, 
        2130969620, 
        2130969621, 
        2130969622
    };
    /**
     * Seven entries, all lower band; indexes 1 to 4 form the run 16843117 to 16843120.
     */
    public static final int[] attrIdsLowerQ = new int[]{
        16842804, 
        16843117, 
        16843118, 
        16843119, 
        16843120, 
        16843666, 
        16843667
    };
    /**
     * 21 entries: 16842804 first, then 20 upper-band values; its last four, 2130969012,
     * 2130969022, 2130969562 and 2130969596, also end attrIdsUpperXOne.
     */
    public static final int[] attrIdsLowerR = new int[]{
        16842804, 
        2130968643, 
        2130968644, 
        2130968645, 
        2130968646, 
        2130968647, 
        2130968921, 
        2130968922, 
        2130968923, 
        2130968924, 
        2130968926, 
        2130968927, 
        2130968928, 
        2130968929, 
        2130968990, 
        2130969012, 
        2130969022, 
        2130969116, 
        2130969192, 
        2130969562, 
        2130969596
    };
    /**
     * The longest array, at 127 entries: two lower-band values, then 125 upper-band values. The
     * first upper run skips 2130968591, so position and value drift apart after it. The run
     * 2130969195 to 2130969209 lacks 2130969199 and 2130969200, and the array ends with the ten
     * values 2130969695 to 2130969704.
     */
    public static final int[] attrIdsLowerS = new int[]{
        16842839, 
        16842926, 
        2130968578, 
        2130968579, 
        2130968580, 
        2130968581, 
        2130968582, 
        2130968583, 
        2130968584, 
        2130968585, 
        2130968586, 
        2130968587, 
        2130968588, 
        2130968589, 
        2130968590, 
        2130968592, 
        2130968593, 
        2130968594, 
        2130968595, 
        2130968596, 
        2130968597, 
        2130968598, 
        2130968599, 
        2130968600, 
        2130968601, 
        2130968602, 
        2130968603, 
        2130968604, 
        2130968605, 
        2130968606, 
        2130968607, 
        2130968608, 
        2130968609, 
        2130968610, 
        2130968614, 
        2130968621, 
        2130968622, 
        2130968623, 
        2130968624, 
        2130968642, 
        2130968684, 
        2130968702, 
        2130968703, 
        2130968704, 
        2130968705, 
        2130968706, 
        2130968712, 
        2130968713, 
        2130968736, 
        2130968745, 
        2130968804, 
        2130968805, 
        2130968806, 
        2130968807, 
        2130968808, 
        2130968809, 
        2130968810, 
        2130968817, 
        2130968818, 
        2130968825, 
        2130968857, 
        2130968903, 
        2130968908, 
        2130968909, 
        2130968914, 
        2130968916, 
        2130968931, 
        2130968932, 
        2130968935, 
        2130968936, 
        2130968938, 
        2130969049, 
        2130969067, 
        2130969195, 
        2130969196, 
        2130969197, 
        2130969198, 
        2130969201, 
        2130969202, 
        2130969203, 
        2130969204, 
        2130969205, 
        2130969206, 
        2130969207, 
        2130969208, 
        2130969209, 
        2130969340, 
        2130969341, 
        2130969342, 
        2130969378, 
        2130969380, 
        2130969404, 
        2130969406, 
        2130969407, 
        2130969408, 
        2130969439, 
        2130969442, 
        2130969444, 
        2130969445, 
        2130969480, 
        2130969481, 
        2130969527, 
        2130969573, 
        2130969575, 
        2130969576, 
        2130969577, 
        2130969579, 
        2130969580, 
        2130969581, 
        2130969582, 
        2130969590, 
        2130969591, 
        2130969640, 
        2130969641, 
        2130969642, 
        2130969643, 
        2130969680, 
        2130969695, 
        2130969696, 
        2130969697, 
        2130969698, 
        2130969699, 
        2130969700, 
        2130969701, 
        2130969702, 
        2130969703, 
        2130969704
    };
    /**
     * Single entry; 2130969419 also appears in attrIdsLowerNOne.
     */
    public static final int[] attrIdsLowerT = new int[]{2130969419};
    /**
     * Two entries, one from each band; 2130969444 is also in attrIdsLowerS.
     */
    public static final int[] attrIdsLowerU = new int[]{
        16843534, 
        2130969444
    };
    /**
     * Seven upper-band entries with no two values adjacent except through sorting.
     */
    public static final int[] attrIdsLowerV = new int[]{
        2130968651, 
        2130968661, 
        2130968663, 
        2130969051, 
        2130969245, 
        2130969319, 
        2130969679
    };
    /**
     * Nine entries: 16843065 from the lower band, then eight upper-band values.
     */
    public static final int[] attrIdsLowerW = new int[]{
        16843065, 
        2130969039, 
        2130969074, 
        2130969257, 
        2130969455, 
        2130969457, 
        2130969651, 
        2130969654, 
        2130969656
    };
    /**
     * 11 upper-band entries, including the run 2130968977 to 2130968981; its last three are also
     * the first three of attrIdsLowerPZero.
     */
    public static final int[] attrIdsLowerX = new int[]{
        2130968659, 
        2130968939, 
        2130968977, 
        2130968978, 
        2130968979, 
        2130968980, 
        2130968981, 
        2130969042, 
        2130969333, 
        2130969335, 
        2130969336
    };
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsLowerY = new int[]{2130969088};
    /**
     * 18 entries: two lower-band values, then 16 upper-band values. It contains all four entries
     * of attrIdsLowerPZero and the pair 2130969449 and 2130969452.
     */
    public static final int[] attrIdsLowerZ = new int[]{
        16843039, 
        16843840, 
        2130968659, 
        2130968671, 
        2130968672, 
        2130968673, 
        2130968674, 
        2130968675, 
        2130968677, 
        2130968678, 
        2130968679, 
        2130969029, 
        2130969333, 
        2130969335, 
        2130969336, 
        2130969339, 
        2130969449, 
        2130969452
    };
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsUpperA = new int[]{2130968628};
    /**
     * 13 entries: 16843071 and 16843072, then 11 upper-band values; five of those also appear in
     * attrIdsUpperHOne, which also has 2130968850 and 2130968853.
     */
    public static final int[] attrIdsUpperB = new int[]{
        16843071, 
        16843072, 
        2130968716, 
        2130968717, 
        2130968718, 
        2130968720, 
        2130968721, 
        2130968722, 
        2130968848, 
        2130968849, 
        2130968851, 
        2130968852, 
        2130968854
    };
    /**
     * Ten consecutive values, so index i holds 2130968724 + i; for example, index 9 gives
     * 2130968733.
     */
    public static final int[] attrIdsUpperC = new int[]{
        2130968724, 
        2130968725, 
        2130968726, 
        2130968727, 
        2130968728, 
        2130968729, 
        2130968730, 
        2130968731, 
        2130968732, 
        2130968733
    };
    /**
     * Six entries: the lower run 16843247 to 16843249, then three upper-band values; all six also
     * appear in attrIdsUpperTOne and attrIdsUpperUOne.
     */
    public static final int[] attrIdsUpperD = new int[]{
        16843247, 
        16843248, 
        16843249, 
        2130968911, 
        2130969520, 
        2130969521
    };
    /**
     * 42 entries: seven lower-band values, then 35 upper-band values, including the run 2130968789
     * to 2130968795.
     */
    public static final int[] attrIdsUpperE = new int[]{
        16842804, 
        16842901, 
        16842904, 
        16842923, 
        16843039, 
        16843087, 
        16843237, 
        2130968739, 
        2130968740, 
        2130968743, 
        2130968744, 
        2130968746, 
        2130968747, 
        2130968748, 
        2130968750, 
        2130968751, 
        2130968752, 
        2130968753, 
        2130968754, 
        2130968755, 
        2130968756, 
        2130968761, 
        2130968762, 
        2130968763, 
        2130968765, 
        2130968789, 
        2130968790, 
        2130968791, 
        2130968792, 
        2130968793, 
        2130968794, 
        2130968795, 
        2130968954, 
        2130969040, 
        2130969054, 
        2130969059, 
        2130969422, 
        2130969449, 
        2130969452, 
        2130969459, 
        2130969592, 
        2130969601
    };
    /**
     * Seven upper-band entries; 2130969446 and 2130969472 also appear in attrIdsUpperJZero.
     */
    public static final int[] attrIdsUpperF = new int[]{
        2130968738, 
        2130968757, 
        2130968758, 
        2130968759, 
        2130969446, 
        2130969470, 
        2130969472
    };
    /**
     * Four consecutive values, 2130968779 to 2130968782.
     */
    public static final int[] attrIdsUpperG = new int[]{
        2130968779, 
        2130968780, 
        2130968781, 
        2130968782
    };
    /**
     * Three entries with 2130969076 skipped, so index 1 holds 2130969077; the skipped value
     * appears in attrIdsUpperBZero.
     */
    public static final int[] attrIdsUpperH = new int[]{
        2130969075, 
        2130969077, 
        2130969078
    };
    /**
     * 18 upper-band entries, including the runs 2130968768 to 2130968772 and 2130969370 to
     * 2130969375.
     */
    public static final int[] attrIdsUpperI = new int[]{
        2130968768, 
        2130968769, 
        2130968770, 
        2130968771, 
        2130968772, 
        2130968951, 
        2130969212, 
        2130969241, 
        2130969296, 
        2130969370, 
        2130969371, 
        2130969372, 
        2130969373, 
        2130969374, 
        2130969375, 
        2130969396, 
        2130969496, 
        2130969677
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsUpperJ = new int[]{
        2130968785, 
        2130968788
    };
    /**
     * Three upper-band entries; 2130969236 is also the sole entry of attrIdsLowerYOne.
     */
    public static final int[] attrIdsUpperK = new int[]{
        2130968786, 
        2130969236, 
        2130969447
    };
    /**
     * 20 upper-band entries; the run 2130968967 to 2130968973 is followed by 2130968976, skipping
     * three values.
     */
    public static final int[] attrIdsUpperL = new int[]{
        2130968800, 
        2130968801, 
        2130968855, 
        2130968967, 
        2130968968, 
        2130968969, 
        2130968970, 
        2130968971, 
        2130968972, 
        2130968973, 
        2130968976, 
        2130969024, 
        2130969248, 
        2130969429, 
        2130969431, 
        2130969505, 
        2130969626, 
        2130969628, 
        2130969629, 
        2130969639
    };
    /**
     * Two consecutive upper-band entries.
     */
    public static final int[] attrIdsUpperM = new int[]{
        2130969124, 
        2130969125
    };
    /**
     * Three entries: two lower-band values, then 2130968629; 16843173 also opens
     * attrIdsLowerNZero.
     */
    public static final int[] attrIdsUpperN = new int[]{
        16843173, 
        16843551, 
        2130968629
    };
    /**
     * Four entries: 16843015, then three upper-band values; 2130968714 also opens
     * attrIdsUpperNZero and attrIdsUpperOZero.
     */
    public static final int[] attrIdsUpperO = new int[]{
        16843015, 
        2130968707, 
        2130968714, 
        2130968715
    };
    /**
     * 123 entries: 27 lower-band values, then 96 upper-band values. The run 2130968992 to
     * 2130969010 skips 2130969005. The run from 2130969126 goes unbroken to 2130969171, then skips
     * 2130969172, 2130969182 and 2130969183, the values that make up part of attrIdsUpperW.
     * attrIdsUpperT and attrIdsUpperU are close variants of this array.
     */
    public static final int[] attrIdsUpperP = new int[]{
        16842948, 
        16842960, 
        16842972, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843701, 
        16843702, 
        16843770, 
        16843840, 
        2130968632, 
        2130968633, 
        2130968666, 
        2130968667, 
        2130968668, 
        2130968734, 
        2130968837, 
        2130968838, 
        2130968920, 
        2130968992, 
        2130968993, 
        2130968994, 
        2130968995, 
        2130968996, 
        2130968997, 
        2130968998, 
        2130968999, 
        2130969000, 
        2130969001, 
        2130969002, 
        2130969003, 
        2130969004, 
        2130969006, 
        2130969007, 
        2130969008, 
        2130969009, 
        2130969010, 
        2130969126, 
        2130969127, 
        2130969128, 
        2130969129, 
        2130969130, 
        2130969131, 
        2130969132, 
        2130969133, 
        2130969134, 
        2130969135, 
        2130969136, 
        2130969137, 
        2130969138, 
        2130969139, 
        2130969140, 
        2130969141, 
        2130969142, 
        2130969143, 
        2130969144, 
        2130969145, 
        2130969146, 
        2130969147, 
        2130969148, 
        2130969149, 
        2130969150, 
        2130969151, 
        2130969152, 
        2130969153, 
        2130969154, 
        2130969155, 
        2130969156, 
        2130969157, 
        2130969158, 
        2130969159, 
        2130969160, 
        2130969161, 
        2130969162, 
        2130969163, 
        2130969164, 
        2130969165, 
        2130969166, 
        2130969167, 
        2130969168, 
        2130969169, 
        2130969170, 
        2130969171, 
        2130969173, 
        2130969174, 
        2130969175, 
        2130969176, 
        2130969177, 
        2130969178, 
        2130969179, 
        2130969180, 
        2130969181, 
        2130969184, 
        2130969188, 
        2130969290, 
        2130969291, 
        2130969348, 
        2130969362, 
        2130969376, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969659, 
        2130969661, 
        2130969663, 
        2130969685
    };
    /**
     * 114 entries: 25 lower-band values, then 89 upper-band values. Unlike attrIdsUpperP, it has
     * 16842965 to 16842969 and 16842998 but not the run 16843551 to 16843560, and it ends at
     * 2130969188. It also holds 2130969185, which attrIdsUpperP lacks.
     */
    public static final int[] attrIdsUpperQ = new int[]{
        16842948, 
        16842965, 
        16842966, 
        16842967, 
        16842968, 
        16842969, 
        16842972, 
        16842996, 
        16842997, 
        16842998, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843699, 
        16843700, 
        16843701, 
        16843702, 
        16843840, 
        16844091, 
        16844092, 
        2130968666, 
        2130968667, 
        2130968668, 
        2130968734, 
        2130968774, 
        2130968775, 
        2130968776, 
        2130968777, 
        2130968778, 
        2130968834, 
        2130968837, 
        2130968838, 
        2130968992, 
        2130968993, 
        2130968994, 
        2130968995, 
        2130968996, 
        2130968997, 
        2130968998, 
        2130968999, 
        2130969000, 
        2130969001, 
        2130969002, 
        2130969003, 
        2130969004, 
        2130969006, 
        2130969007, 
        2130969008, 
        2130969009, 
        2130969010, 
        2130969118, 
        2130969126, 
        2130969127, 
        2130969128, 
        2130969129, 
        2130969130, 
        2130969131, 
        2130969132, 
        2130969133, 
        2130969134, 
        2130969135, 
        2130969136, 
        2130969137, 
        2130969138, 
        2130969139, 
        2130969140, 
        2130969141, 
        2130969142, 
        2130969143, 
        2130969144, 
        2130969145, 
        2130969146, 
        2130969147, 
        2130969148, 
        2130969149, 
        2130969150, 
        2130969151, 
        2130969152, 
        2130969153, 
        2130969154, 
        2130969155, 
        2130969156, 
        2130969157, 
        2130969158, 
        2130969159, 
        2130969160, 
        2130969161, 
        2130969162, 
        2130969163, 
        2130969164, 
        2130969165, 
        2130969166, 
        2130969167, 
        2130969168, 
        2130969169, 
        2130969170, 
        2130969171, 
        2130969173, 
        2130969174, 
        2130969175, 
        2130969176, 
        2130969177, 
        2130969178, 
        2130969179, 
        2130969180, 
        2130969181, 
        2130969184, 
        2130969185, 
        2130969188
    };
    /**
     * Four consecutive values, 2130969409 to 2130969412.
     */
    public static final int[] attrIdsUpperR = new int[]{
        2130969409, 
        2130969410, 
        2130969411, 
        2130969412
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsUpperS = new int[]{
        2130968840, 
        2130969366
    };
    /**
     * 107 entries with the same 27 lower-band values as attrIdsUpperP. Its upper part is that
     * array's minus 17 values: 2130968838, 2130969129 to 131, 133 to 135, 139, 140, 153, 154, 156
     * to 159, 162 and 163. It adds 2130969292, so 123 - 17 + 1 gives 107.
     */
    public static final int[] attrIdsUpperT = new int[]{
        16842948, 
        16842960, 
        16842972, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843701, 
        16843702, 
        16843770, 
        16843840, 
        2130968632, 
        2130968633, 
        2130968666, 
        2130968667, 
        2130968668, 
        2130968734, 
        2130968837, 
        2130968920, 
        2130968992, 
        2130968993, 
        2130968994, 
        2130968995, 
        2130968996, 
        2130968997, 
        2130968998, 
        2130968999, 
        2130969000, 
        2130969001, 
        2130969002, 
        2130969003, 
        2130969004, 
        2130969006, 
        2130969007, 
        2130969008, 
        2130969009, 
        2130969010, 
        2130969126, 
        2130969127, 
        2130969128, 
        2130969132, 
        2130969136, 
        2130969137, 
        2130969138, 
        2130969141, 
        2130969142, 
        2130969143, 
        2130969144, 
        2130969145, 
        2130969146, 
        2130969147, 
        2130969148, 
        2130969149, 
        2130969150, 
        2130969151, 
        2130969152, 
        2130969155, 
        2130969160, 
        2130969161, 
        2130969164, 
        2130969165, 
        2130969166, 
        2130969167, 
        2130969168, 
        2130969169, 
        2130969170, 
        2130969171, 
        2130969173, 
        2130969174, 
        2130969175, 
        2130969176, 
        2130969177, 
        2130969178, 
        2130969179, 
        2130969180, 
        2130969181, 
        2130969184, 
        2130969188, 
        2130969290, 
        2130969291, 
        2130969292, 
        2130969348, 
        2130969362, 
        2130969376, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969659, 
        2130969661, 
        2130969663, 
        2130969685
    };
    /**
     * 121 entries: all of attrIdsUpperP except 2130969144, 2130969167, 2130969399, 2130969400,
     * 2130969659 and 2130969685. It adds 16843189, 16843190, 2130968833 and 2130968902, so 123 - 6
     * + 4 gives 121, with 29 lower-band values.
     */
    public static final int[] attrIdsUpperU = new int[]{
        16842948, 
        16842960, 
        16842972, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843189, 
        16843190, 
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843701, 
        16843702, 
        16843770, 
        16843840, 
        2130968632, 
        2130968633, 
        2130968666, 
        2130968667, 
        2130968668, 
        2130968734, 
        2130968833, 
        2130968837, 
        2130968838, 
        2130968902, 
        2130968920, 
        2130968992, 
        2130968993, 
        2130968994, 
        2130968995, 
        2130968996, 
        2130968997, 
        2130968998, 
        2130968999, 
        2130969000, 
        2130969001, 
        2130969002, 
        2130969003, 
        2130969004, 
        2130969006, 
        2130969007, 
        2130969008, 
        2130969009, 
        2130969010, 
        2130969126, 
        2130969127, 
        2130969128, 
        2130969129, 
        2130969130, 
        2130969131, 
        2130969132, 
        2130969133, 
        2130969134, 
        2130969135, 
        2130969136, 
        2130969137, 
        2130969138, 
        2130969139, 
        2130969140, 
        2130969141, 
        2130969142, 
        2130969143, 
        2130969145, 
        2130969146, 
        2130969147, 
        2130969148, 
        2130969149, 
        2130969150, 
        2130969151, 
        2130969152, 
        2130969153, 
        2130969154, 
        2130969155, 
        2130969156, 
        2130969157, 
        2130969158, 
        2130969159, 
        2130969160, 
        2130969161, 
        2130969162, 
        2130969163, 
        2130969164, 
        2130969165, 
        2130969166, 
        2130969168, 
        2130969169, 
        2130969170, 
        2130969171, 
        2130969173, 
        2130969174, 
        2130969175, 
        2130969176, 
        2130969177, 
        2130969178, 
        2130969179, 
        2130969180, 
        2130969181, 
        2130969184, 
        2130969188, 
        2130969290, 
        2130969291, 
        2130969348, 
        2130969362, 
        2130969376, 
        2130969401, 
        2130969661, 
        2130969663
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsUpperV = new int[]{
        2130969112, 
        2130969503
    };
    /**
     * Seven entries: 16842931, then six upper-band values; 2130969172, 2130969182 and 2130969183
     * are exactly the gaps in the long run of attrIdsUpperP.
     */
    public static final int[] attrIdsUpperW = new int[]{
        16842931, 
        2130969121, 
        2130969122, 
        2130969123, 
        2130969172, 
        2130969182, 
        2130969183
    };
    /**
     * 11 upper-band entries; the run 2130968880 to 2130968889 skips 2130968886, so index 7 holds
     * 2130968887.
     */
    public static final int[] attrIdsUpperX = new int[]{
        2130968640, 
        2130968880, 
        2130968881, 
        2130968882, 
        2130968883, 
        2130968884, 
        2130968885, 
        2130968887, 
        2130968888, 
        2130968889, 
        2130969254
    };
    /**
     * 13 upper-band entries, including the run 2130969432 to 2130969436.
     */
    public static final int[] attrIdsUpperY = new int[]{
        2130968618, 
        2130968619, 
        2130968665, 
        2130968701, 
        2130969367, 
        2130969368, 
        2130969432, 
        2130969433, 
        2130969434, 
        2130969435, 
        2130969436, 
        2130969649, 
        2130969669
    };
    /**
     * 12 entries: the six consecutive lower values 16843250 to 16843255, then six upper-band
     * values.
     */
    public static final int[] attrIdsUpperZ = new int[]{
        16843250, 
        16843251, 
        16843252, 
        16843253, 
        16843254, 
        16843255, 
        2130968904, 
        2130968905, 
        2130968906, 
        2130968910, 
        2130969316, 
        2130969381
    };
    /**
     * Eight upper-band entries.
     */
    public static final int[] attrIdsLowerAZero = new int[]{
        2130968638, 
        2130968639, 
        2130968664, 
        2130968803, 
        2130968925, 
        2130969028, 
        2130969479, 
        2130969608
    };
    /**
     * Single entry; 2130969674 is also the last entry of attrIdsUpperDZero.
     */
    public static final int[] attrIdsLowerBZero = new int[]{2130969674};
    /**
     * Six upper-band entries.
     */
    public static final int[] attrIdsLowerCZero = new int[]{
        2130968799, 
        2130968939, 
        2130968974, 
        2130969040, 
        2130969459, 
        2130969467
    };
    /**
     * Two consecutive entries; attrIdsLowerFZero holds only the first of them.
     */
    public static final int[] attrIdsLowerDZero = new int[]{
        2130968669, 
        2130968670
    };
    /**
     * 17 entries: 16842766, then 16 upper-band values ending with 2130969672.
     */
    public static final int[] attrIdsLowerEZero = new int[]{
        16842766, 
        2130968659, 
        2130968660, 
        2130968683, 
        2130968939, 
        2130968954, 
        2130968982, 
        2130968983, 
        2130969040, 
        2130969052, 
        2130969247, 
        2130969395, 
        2130969422, 
        2130969449, 
        2130969452, 
        2130969459, 
        2130969672
    };
    /**
     * Single entry, equal to index 0 of attrIdsLowerDZero.
     */
    public static final int[] attrIdsLowerFZero = new int[]{2130968669};
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsLowerGZero = new int[]{
        2130969102, 
        2130969193
    };
    /**
     * Seven consecutive values, so index i holds 2130969014 + i; for example, index 6 gives
     * 2130969020.
     */
    public static final int[] attrIdsLowerHZero = new int[]{
        2130969014, 
        2130969015, 
        2130969016, 
        2130969017, 
        2130969018, 
        2130969019, 
        2130969020
    };
    /**
     * Ten entries: five lower-band values, then five upper-band values, with the run 2130969021 to
     * 2130969023 inside.
     */
    public static final int[] attrIdsLowerIZero = new int[]{
        16844082, 
        16844083, 
        16844095, 
        16844143, 
        16844144, 
        2130969011, 
        2130969021, 
        2130969022, 
        2130969023, 
        2130969668
    };
    /**
     * Three entries: two lower-band values, then 2130969025.
     */
    public static final int[] attrIdsLowerJZero = new int[]{
        16843017, 
        16843264, 
        2130969025
    };
    /**
     * Three lower-band entries; attrIdsLowerLZero drops the middle one, so index 1 is 16842960
     * here but 16842961 there.
     */
    public static final int[] attrIdsLowerKZero = new int[]{
        16842755, 
        16842960, 
        16842961
    };
    /**
     * Two lower-band entries, the outer two of attrIdsLowerKZero.
     */
    public static final int[] attrIdsLowerLZero = new int[]{
        16842755, 
        16842961
    };
    /**
     * 12 lower-band entries, ending with the run 16844048 to 16844051.
     */
    public static final int[] attrIdsLowerMZero = new int[]{
        16843165, 
        16843166, 
        16843169, 
        16843170, 
        16843171, 
        16843172, 
        16843265, 
        16843275, 
        16844048, 
        16844049, 
        16844050, 
        16844051
    };
    /**
     * Two lower-band entries.
     */
    public static final int[] attrIdsLowerNZero = new int[]{
        16843173,
        16844052
    };
    /**
     * 14 upper-band entries, with the runs 2130969068 to 2130969071 and 2130969424 to 2130969426.
     */
    public static final int[] attrIdsLowerOZero = new int[]{
        2130968631, 
        2130968680, 
        2130968700, 
        2130968856, 
        2130968877, 
        2130969068, 
        2130969069, 
        2130969070, 
        2130969071, 
        2130969331, 
        2130969424, 
        2130969425, 
        2130969426, 
        2130969687
    };
    /**
     * Four upper-band entries, all contained in attrIdsLowerZ; the first three also end
     * attrIdsLowerX.
     */
    public static final int[] attrIdsLowerPZero = new int[]{
        2130969333, 
        2130969335, 
        2130969336, 
        2130969339
    };
    /**
     * 19 entries: 12 lower-band values, including the run 16843551 to 16843560, then seven
     * upper-band values.
     */
    public static final int[] attrIdsLowerQZero = new int[]{
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130968879, 
        2130969027, 
        2130969290, 
        2130969292, 
        2130969659, 
        2130969661, 
        2130969663
    };
    /**
     * 21 entries: like attrIdsLowerQZero without 16843552 and 16843553, giving ten lower-band
     * values. It matches attrIdsLowerWZero except that its last five are 2130969689 to 2130969693
     * rather than 2130969688 to 2130969692.
     */
    public static final int[] attrIdsLowerRZero = new int[]{
        16843551, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130968879, 
        2130969027, 
        2130969290, 
        2130969292, 
        2130969661, 
        2130969663, 
        2130969689, 
        2130969690, 
        2130969691, 
        2130969692, 
        2130969693
    };
    /**
     * Empty, as are the next two arrays; a loop over any of them runs zero times.
     */
    public static final int[] attrIdsLowerSZero = new int[]{};
    /**
     * Empty and a distinct object from its neighbours, so comparing them with == gives false even
     * though every one has length 0.
     */
    public static final int[] attrIdsLowerTZero = new int[]{};
    /**
     * Empty; reading index 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsLowerUZero = new int[]{};
    /**
     * 12 upper-band entries, including the run 2130969350 to 2130969353.
     */
    public static final int[] attrIdsLowerVZero = new int[]{
        2130968879, 
        2130968920, 
        2130969027, 
        2130969110, 
        2130969292, 
        2130969348, 
        2130969350, 
        2130969351, 
        2130969352, 
        2130969353, 
        2130969473, 
        2130969661
    };
    /**
     * 21 entries sharing the same ten lower-band values and first six upper-band values as
     * attrIdsLowerRZero; only the final run is shifted down by one, to 2130969688 to 2130969692.
     */
    public static final int[] attrIdsLowerWZero = new int[]{
        16843551, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130968879, 
        2130969027, 
        2130969290, 
        2130969292, 
        2130969661, 
        2130969663, 
        2130969688, 
        2130969689, 
        2130969690, 
        2130969691, 
        2130969692
    };
    /**
     * 13 upper-band entries in short runs: 2130969292 to 294, 2130969665 to 667 and 2130969682 to
     * 684.
     */
    public static final int[] attrIdsLowerXZero = new int[]{
        2130969027, 
        2130969292, 
        2130969293, 
        2130969294, 
        2130969321, 
        2130969323, 
        2130969324, 
        2130969665, 
        2130969666, 
        2130969667, 
        2130969682, 
        2130969683, 
        2130969684
    };
    /**
     * 75 entries: nine lower-band values, then 66 upper-band values. The run 2130969126 to
     * 2130969171 skips only 2130969160, and the array ends with 2130969246, 2130969250, 2130969256
     * and 2130969260.
     */
    public static final int[] attrIdsLowerYZero = new int[]{
        16842948, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843701, 
        16843702, 
        2130968666, 
        2130968667, 
        2130968668, 
        2130968734, 
        2130968837, 
        2130968838, 
        2130969126, 
        2130969127, 
        2130969128, 
        2130969129, 
        2130969130, 
        2130969131, 
        2130969132, 
        2130969133, 
        2130969134, 
        2130969135, 
        2130969136, 
        2130969137, 
        2130969138, 
        2130969139, 
        2130969140, 
        2130969141, 
        2130969142, 
        2130969143, 
        2130969144, 
        2130969145, 
        2130969146, 
        2130969147, 
        2130969148, 
        2130969149, 
        2130969150, 
        2130969151, 
        2130969152, 
        2130969153, 
        2130969154, 
        2130969155, 
        2130969156, 
        2130969157, 
        2130969158, 
        2130969159, 
        2130969161, 
        2130969162, 
        2130969163, 
        2130969164, 
        2130969165, 
        2130969166, 
        2130969167, 
        2130969168, 
        2130969169, 
        2130969170, 
        2130969171, 
        2130969173, 
        2130969174, 
        2130969175, 
        2130969176, 
        2130969177, 
        2130969178, 
        2130969179, 
        2130969180, 
        2130969181, 
        2130969184, 
        2130969188, 
        2130969246, 
        2130969250, 
        2130969256, 
        2130969260
    };
    /**
     * Nine entries: five lower-band values, then four upper-band values.
     */
    public static final int[] attrIdsLowerZZero = new int[]{
        16842927, 
        16842948, 
        16843046, 
        16843047, 
        16843048, 
        2130968913, 
        2130968915, 
        2130969251, 
        2130969458
    };
    /**
     * Four lower-band entries, starting with 16842931.
     */
    public static final int[] attrIdsUpperAZero = new int[]{
        16842931, 
        16842996, 
        16842997, 
        16843137
    };
    /**
     * Two upper-band entries; 2130969076 is the value skipped in attrIdsUpperH.
     */
    public static final int[] attrIdsUpperBZero = new int[]{
        2130969072, 
        2130969076
    };
    /**
     * Two consecutive lower-band entries.
     */
    public static final int[] attrIdsUpperCZero = new int[]{
        16843436, 
        16843437
    };
    /**
     * Five entries: the four of attrIdsLowerGOne followed by 2130969674.
     */
    public static final int[] attrIdsUpperDZero = new int[]{
        16842930, 
        16843256, 
        2130968955, 
        2130968956, 
        2130969674
    };
    /**
     * Three upper-band entries.
     */
    public static final int[] attrIdsUpperEZero = new int[]{
        2130968766, 
        2130969065, 
        2130969066
    };
    /**
     * Four consecutive values, 2130968652 to 2130968655.
     */
    public static final int[] attrIdsUpperFZero = new int[]{
        2130968652, 
        2130968653, 
        2130968654, 
        2130968655
    };
    /**
     * Five consecutive values, so index i holds 2130969213 + i.
     */
    public static final int[] attrIdsUpperGZero = new int[]{
        2130969213, 
        2130969214, 
        2130969215, 
        2130969216, 
        2130969217
    };
    /**
     * Single lower-band entry, also found in attrIdsUpperEOne.
     */
    public static final int[] attrIdsUpperHZero = new int[]{16843296};
    /**
     * 21 entries: six lower-band values, including 16843191 to 16843194, then 15 upper-band values
     * ending with 2130969506 and 2130969507.
     */
    public static final int[] attrIdsUpperIZero = new int[]{
        16842964, 
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        16843237, 
        2130968659, 
        2130968660, 
        2130968865, 
        2130968939, 
        2130969053, 
        2130969055, 
        2130969056, 
        2130969057, 
        2130969060, 
        2130969061, 
        2130969422, 
        2130969449, 
        2130969452, 
        2130969506, 
        2130969507
    };
    /**
     * Three upper-band entries; the last two also appear in attrIdsUpperF.
     */
    public static final int[] attrIdsUpperJZero = new int[]{
        2130968737,
        2130969446,
        2130969472
    };
    /**
     * Ten entries: 16843277, then nine upper-band values ending with 2130969705 to 2130969707, the
     * largest values in the class.
     */
    public static final int[] attrIdsUpperKZero = new int[]{
        16843277, 
        2130968890, 
        2130968891, 
        2130968892, 
        2130968893, 
        2130969318, 
        2130969405, 
        2130969705, 
        2130969706, 
        2130969707
    };
    /**
     * Ten entries: the lower run 16843191 to 16843194, then six upper-band values.
     */
    public static final int[] attrIdsUpperLZero = new int[]{
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        2130969086, 
        2130969095, 
        2130969096, 
        2130969103, 
        2130969104, 
        2130969108
    };
    /**
     * 12 entries: 16843237, then 11 upper-band values, including 2130969500, the value skipped in
     * attrIdsLowerM.
     */
    public static final int[] attrIdsUpperMZero = new int[]{
        16843237, 
        2130968719, 
        2130968739, 
        2130968741, 
        2130968742, 
        2130968743, 
        2130969422, 
        2130969449, 
        2130969452, 
        2130969500, 
        2130969506, 
        2130969507
    };
    /**
     * Two entries, equal in content to attrIdsUpperOZero but a separate object.
     */
    public static final int[] attrIdsUpperNZero = new int[]{
        2130968714, 
        2130969673
    };
    /**
     * Same two values as attrIdsUpperNZero; 2130969673 is also the sole entry of attrIdsUpperSOne.
     */
    public static final int[] attrIdsUpperOZero = new int[]{
        2130968714, 
        2130969673
    };
    /**
     * 12 consecutive values, so index i holds 2130969297 + i; for example, index 11 gives
     * 2130969308.
     */
    public static final int[] attrIdsUpperPZero = new int[]{
        2130969297, 
        2130969298, 
        2130969299, 
        2130969300, 
        2130969301, 
        2130969302, 
        2130969303, 
        2130969304, 
        2130969305, 
        2130969306, 
        2130969307, 
        2130969308
    };
    /**
     * The pair 2130969449 and 2130969452, which also appears in attrIdsUpperE, attrIdsLowerEZero,
     * attrIdsUpperIZero, attrIdsUpperMZero, attrIdsUpperHOne, attrIdsLowerJOne and
     * attrIdsLowerATwo.
     */
    public static final int[] attrIdsUpperQZero = new int[]{
        2130969449, 
        2130969452
    };
    /**
     * Three entries; it differs from attrIdsUpperSZero only at index 0, 16843958 here against
     * 16842804 there.
     */
    public static final int[] attrIdsUpperRZero = new int[]{
        16843958, 
        16844159, 
        2130969192
    };
    /**
     * Three entries sharing indexes 1 and 2 with attrIdsUpperRZero.
     */
    public static final int[] attrIdsUpperSZero = new int[]{
        16842804, 
        16844159, 
        2130969192
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsUpperTZero = new int[]{
        2130968787, 
        2130969111
    };
    /**
     * Three upper-band entries.
     */
    public static final int[] attrIdsUpperUZero = new int[]{
        2130969312, 
        2130969511, 
        2130969627
    };
    /**
     * Six lower-band entries; the first five also appear in attrIdsUpperWZero, but 16843232 does
     * not.
     */
    public static final int[] attrIdsUpperVZero = new int[]{
        16842766, 
        16842960, 
        16843156, 
        16843230, 
        16843231, 
        16843232
    };
    /**
     * 23 entries: 13 lower-band values, then ten upper-band values, starting at 2130968591.
     */
    public static final int[] attrIdsUpperWZero = new int[]{
        16842754, 
        16842766, 
        16842960, 
        16843014, 
        16843156, 
        16843230, 
        16843231, 
        16843233, 
        16843234, 
        16843235, 
        16843236, 
        16843237, 
        16843375, 
        2130968591, 
        2130968611, 
        2130968613, 
        2130968630, 
        2130968841, 
        2130969060, 
        2130969061, 
        2130969320, 
        2130969456, 
        2130969645
    };
    /**
     * Nine entries: 16842926, the run 16843052 to 16843057, then two upper-band values.
     */
    public static final int[] attrIdsUpperXZero = new int[]{
        16842926, 
        16843052, 
        16843053, 
        16843054, 
        16843055, 
        16843056, 
        16843057, 
        2130969394, 
        2130969508
    };
    /**
     * Six consecutive values, 2130969261 to 2130969266.
     */
    public static final int[] attrIdsUpperYZero = new int[]{
        2130969261, 
        2130969262, 
        2130969263, 
        2130969264, 
        2130969265, 
        2130969266
    };
    /**
     * Ten upper-band entries; several also appear in attrIdsUpperP, for example 2130969399 to
     * 2130969401.
     */
    public static final int[] attrIdsUpperZZero = new int[]{
        2130968632, 
        2130968633, 
        2130968920, 
        2130969289, 
        2130969291, 
        2130969348, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969661
    };
    /**
     * Eight consecutive values, so index i holds 2130969279 + i; for example, index 7 gives
     * 2130969286.
     */
    public static final int[] attrIdsLowerAOne = new int[]{
        2130969279, 
        2130969280, 
        2130969281, 
        2130969282, 
        2130969283, 
        2130969284, 
        2130969285, 
        2130969286
    };
    /**
     * Two upper-band entries, three apart.
     */
    public static final int[] attrIdsLowerBOne = new int[]{
        2130969322, 
        2130969325
    };
    /**
     * 25 entries: nine lower-band values, then 16 upper-band values, with the runs 2130969585 to
     * 2130969589 and 2130969602 to 2130969605.
     */
    public static final int[] attrIdsLowerCOne = new int[]{
        16842901, 
        16842902, 
        16842903, 
        16842904, 
        16842927, 
        16843087, 
        16843108, 
        16843692, 
        16844085, 
        2130968681, 
        2130968682, 
        2130969427, 
        2130969585, 
        2130969586, 
        2130969587, 
        2130969588, 
        2130969589, 
        2130969597, 
        2130969598, 
        2130969599, 
        2130969600, 
        2130969602, 
        2130969603, 
        2130969604, 
        2130969605
    };
    /**
     * Six upper-band entries.
     */
    public static final int[] attrIdsLowerDOne = new int[]{
        2130968636, 
        2130968878, 
        2130969118, 
        2130969267, 
        2130969290, 
        2130969460
    };
    /**
     * Two upper-band entries; 2130969119 also appears in attrIdsLowerFTwo.
     */
    public static final int[] attrIdsLowerEOne = new int[]{
        2130968894, 
        2130969119
    };
    /**
     * Three consecutive values, 2130969559 to 2130969561.
     */
    public static final int[] attrIdsLowerFOne = new int[]{
        2130969559, 
        2130969560, 
        2130969561
    };
    /**
     * Four entries: two lower-band values, then two consecutive upper-band values; it equals
     * attrIdsUpperDZero without that array's last entry.
     */
    public static final int[] attrIdsLowerGOne = new int[]{
        16842930, 
        16843256, 
        2130968955, 
        2130968956
    };
    /**
     * 11 upper-band entries, many shared with attrIdsLowerJOne.
     */
    public static final int[] attrIdsLowerHOne = new int[]{
        2130968659, 
        2130968939, 
        2130969085, 
        2130969090, 
        2130969091, 
        2130969094, 
        2130969106, 
        2130969107, 
        2130969108, 
        2130969115, 
        2130969252
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsLowerIOne = new int[]{
        2130969033, 
        2130969253
    };
    /**
     * 23 entries: three lower-band values, then 20 upper-band values, including the run 2130969095
     * to 2130969101.
     */
    public static final int[] attrIdsLowerJOne = new int[]{
        16842964, 
        16842973, 
        16843039, 
        2130968939, 
        2130969033, 
        2130969085, 
        2130969087, 
        2130969089, 
        2130969090, 
        2130969091, 
        2130969092, 
        2130969095, 
        2130969096, 
        2130969097, 
        2130969098, 
        2130969099, 
        2130969100, 
        2130969101, 
        2130969105, 
        2130969108, 
        2130969252, 
        2130969449, 
        2130969452
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsLowerKOne = new int[]{
        2130968784,
        2130969558
    };
    /**
     * 19 upper-band entries, including the runs 2130969483 to 2130969487 and 2130969646 to
     * 2130969648.
     */
    public static final int[] attrIdsLowerLOne = new int[]{
        2130968641, 
        2130968917, 
        2130968918, 
        2130968919, 
        2130969191, 
        2130969242, 
        2130969249, 
        2130969295, 
        2130969317, 
        2130969327, 
        2130969423, 
        2130969483, 
        2130969484, 
        2130969485, 
        2130969486, 
        2130969487, 
        2130969646, 
        2130969647, 
        2130969648
    };
    /**
     * Six upper-band entries, every one of them also in attrIdsLowerNOne.
     */
    public static final int[] attrIdsLowerMOne = new int[]{
        2130968858, 
        2130968989, 
        2130969418, 
        2130969421, 
        2130969465, 
        2130969466
    };
    /**
     * 17 upper-band entries that take in all of attrIdsLowerMOne.
     */
    public static final int[] attrIdsLowerNOne = new int[]{
        2130968649, 
        2130968858, 
        2130968898, 
        2130968989, 
        2130969043, 
        2130969044, 
        2130969369, 
        2130969418, 
        2130969419, 
        2130969421, 
        2130969464, 
        2130969465, 
        2130969466, 
        2130969468, 
        2130969522, 
        2130969675, 
        2130969676
    };
    /**
     * Three entries: two lower-band values, then 2130969330.
     */
    public static final int[] attrIdsLowerOOne = new int[]{
        16843126, 
        16843465, 
        2130969330
    };
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsLowerPOne = new int[]{2130969497};
    /**
     * 36 entries: 16 lower-band values, including the run 16843240 to 16843246, then 20 upper-band
     * values.
     */
    public static final int[] attrIdsLowerQOne = new int[]{
        16842754, 
        16842765, 
        16842766, 
        16842994, 
        16843233, 
        16843238, 
        16843240, 
        16843241, 
        16843242, 
        16843243, 
        16843244, 
        16843245, 
        16843246, 
        16843491, 
        16844124, 
        16844129, 
        2130968625, 
        2130968627, 
        2130968897, 
        2130968901, 
        2130968942, 
        2130968944, 
        2130969026, 
        2130969053, 
        2130969058, 
        2130969084, 
        2130969109, 
        2130969117, 
        2130969328, 
        2130969355, 
        2130969443, 
        2130969454, 
        2130969471, 
        2130969519, 
        2130969626, 
        2130969694
    };
    /**
     * Four entries, equal in content to attrIdsLowerSOne but a separate object.
     */
    public static final int[] attrIdsLowerROne = new int[]{
        16842994, 
        16843049, 
        16843050, 
        2130968626
    };
    /**
     * Same four values as attrIdsLowerROne.
     */
    public static final int[] attrIdsLowerSOne = new int[]{
        16842994, 
        16843049, 
        16843050, 
        2130968626
    };
    /**
     * Three entries: one lower-band value, then two upper-band values.
     */
    public static final int[] attrIdsLowerTOne = new int[]{
        16843239, 
        2130969080, 
        2130969329
    };
    /**
     * Four entries: two consecutive lower-band values, then two upper-band values that also appear
     * in attrIdsLowerYZero.
     */
    public static final int[] attrIdsLowerUOne = new int[]{
        16843039, 
        16843040, 
        2130969246, 
        2130969250
    };
    /**
     * 16 upper-band entries, including nine consecutive values from 2130969382 to 2130969390.
     */
    public static final int[] attrIdsLowerVOne = new int[]{
        2130968735, 
        2130968907, 
        2130968933, 
        2130968937, 
        2130969382, 
        2130969383, 
        2130969384, 
        2130969385, 
        2130969386, 
        2130969387, 
        2130969388, 
        2130969389, 
        2130969390, 
        2130969441, 
        2130969525, 
        2130969526
    };
    /**
     * Six consecutive values, so index i holds 2130969356 + i.
     */
    public static final int[] attrIdsLowerWOne = new int[]{
        2130969356, 
        2130969357, 
        2130969358, 
        2130969359, 
        2130969360, 
        2130969361
    };
    /**
     * Five entries: two lower-band values, then three upper-band values; all five also appear in
     * attrIdsUpperP.
     */
    public static final int[] attrIdsLowerXOne = new int[]{
        16842972, 
        16843551, 
        2130969160, 
        2130969290, 
        2130969685
    };
    /**
     * Single entry, also present in attrIdsUpperK.
     */
    public static final int[] attrIdsLowerYOne = new int[]{2130969236};
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsLowerZOne = new int[]{
        2130969258, 
        2130969678
    };
    /**
     * Two upper-band entries.
     */
    public static final int[] attrIdsUpperAOne = new int[]{
        2130969332, 
        2130969338
    };
    /**
     * 12 entries: three lower-band values, then nine upper-band values, including the run
     * 2130968984 to 2130968988.
     */
    public static final int[] attrIdsUpperBOne = new int[]{
        16842948, 
        16842987, 
        16842993, 
        2130968984, 
        2130968985, 
        2130968986, 
        2130968987, 
        2130968988, 
        2130969120, 
        2130969420, 
        2130969478, 
        2130969489
    };
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsUpperCOne = new int[]{2130969081};
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsUpperDOne = new int[]{2130968676};
    /**
     * 17 entries: four lower-band values, then 13 upper-band values.
     */
    public static final int[] attrIdsUpperEOne = new int[]{
        16842970, 
        16843039, 
        16843296, 
        16843364, 
        2130968789, 
        2130968832, 
        2130968895, 
        2130969030, 
        2130969062, 
        2130969117, 
        2130969402, 
        2130969403, 
        2130969437, 
        2130969438, 
        2130969509, 
        2130969518, 
        2130969686
    };
    /**
     * Seven entries: two lower-band values, then five upper-band values.
     */
    public static final int[] attrIdsUpperFOne = new int[]{
        16842994, 
        16843062, 
        2130968620, 
        2130969255, 
        2130969440, 
        2130969461, 
        2130969671
    };
    /**
     * Ten entries from 2130968860 to 2130968870 with 2130968865 skipped, so index 5 holds
     * 2130968866; the skipped value appears in attrIdsUpperIZero.
     */
    public static final int[] attrIdsUpperGOne = new int[]{
        2130968860, 
        2130968861, 
        2130968862, 
        2130968863, 
        2130968864, 
        2130968866, 
        2130968867, 
        2130968868, 
        2130968869, 
        2130968870
    };
    /**
     * 11 entries: the seven consecutive values 2130968848 to 2130968854, then four values also
     * found in attrIdsUpperIZero and attrIdsUpperMZero.
     */
    public static final int[] attrIdsUpperHOne = new int[]{
        2130968848, 
        2130968849, 
        2130968850, 
        2130968851, 
        2130968852, 
        2130968853, 
        2130968854, 
        2130969449, 
        2130969452, 
        2130969506, 
        2130969507
    };
    /**
     * Three upper-band entries.
     */
    public static final int[] attrIdsUpperIOne = new int[]{
        2130968711, 
        2130968821, 
        2130969428
    };
    /**
     * 22 entries: five lower-band values, then 17 upper-band values, including the runs 2130969609
     * to 2130969613 and 2130969617 to 2130969619.
     */
    public static final int[] attrIdsUpperJOne = new int[]{
        16842766, 
        16842788, 
        16843078, 
        16843486, 
        16843487, 
        2130969031, 
        2130969032, 
        2130969113, 
        2130969114, 
        2130969609, 
        2130969610, 
        2130969611, 
        2130969612, 
        2130969613, 
        2130969617, 
        2130969618, 
        2130969619, 
        2130969623, 
        2130969651, 
        2130969652, 
        2130969653, 
        2130969655
    };
    /**
     * Three consecutive values, 2130969475 to 2130969477.
     */
    public static final int[] attrIdsUpperKOne = new int[]{
        2130969475, 
        2130969476, 
        2130969477
    };
    /**
     * Eight entries: 16843039, then seven upper-band values.
     */
    public static final int[] attrIdsUpperLOne = new int[]{
        16843039, 
        2130968612, 
        2130968634, 
        2130968656, 
        2130968659, 
        2130968660, 
        2130968939, 
        2130969243
    };
    /**
     * Five entries: four lower-band values, then 2130969379.
     */
    public static final int[] attrIdsUpperMOne = new int[]{
        16842930, 
        16843126, 
        16843131, 
        16843362, 
        2130969379
    };
    /**
     * Two entries, one from each band.
     */
    public static final int[] attrIdsUpperNOne = new int[]{
        16842960, 
        2130968839
    };
    /**
     * Six lower-band entries, equal in content to attrIdsLowerI but a separate object.
     */
    public static final int[] attrIdsUpperOOne = new int[]{
        16843036, 
        16843156, 
        16843157, 
        16843158, 
        16843532, 
        16843533
    };
    /**
     * Single entry, equal to index 1 of attrIdsLowerJ.
     */
    public static final int[] attrIdsUpperPOne = new int[]{16843161};
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsUpperQOne = new int[]{2130968896};
    /**
     * 14 entries: three lower-band values, then 11 upper-band values, including the run 2130969614
     * to 2130969616.
     */
    public static final int[] attrIdsUpperROne = new int[]{
        16843044, 
        16843045, 
        16843074, 
        2130969462, 
        2130969482, 
        2130969523, 
        2130969524, 
        2130969528, 
        2130969614, 
        2130969615, 
        2130969616, 
        2130969650, 
        2130969657, 
        2130969658
    };
    /**
     * Single entry, equal to index 1 of attrIdsUpperNZero and attrIdsUpperOZero.
     */
    public static final int[] attrIdsUpperSOne = new int[]{2130969673};
    /**
     * Ten entries, equal in content to attrIdsUpperUOne; it holds all of attrIdsUpperD plus
     * 16843627, 16843628, 2130969529 and 2130969530.
     */
    public static final int[] attrIdsUpperTOne = new int[]{
        16843247, 
        16843248, 
        16843249, 
        16843627, 
        16843628, 
        2130968911, 
        2130969520, 
        2130969521, 
        2130969529, 
        2130969530
    };
    /**
     * Same ten values as attrIdsUpperTOne, held in a separate array.
     */
    public static final int[] attrIdsUpperUOne = new int[]{
        16843247, 
        16843248, 
        16843249, 
        16843627, 
        16843628, 
        2130968911, 
        2130969520, 
        2130969521, 
        2130969529, 
        2130969530
    };
    /**
     * Three lower-band entries.
     */
    public static final int[] attrIdsUpperVOne = new int[]{
        16842754, 
        16842994, 
        16843087
    };
    /**
     * 26 entries from 2130969531 to 2130969557 with 2130969554 skipped. Index i holds 2130969531 +
     * i up to index 22 and 2130969532 + i after it; for example, index 23 gives 2130969555.
     */
    public static final int[] attrIdsUpperWOne = new int[]{
        2130969531, 
        2130969532, 
        2130969533, 
        2130969534, 
        2130969535, 
        2130969536, 
        2130969537, 
        2130969538, 
        2130969539, 
        2130969540, 
        2130969541, 
        2130969542, 
        2130969543, 
        2130969544, 
        2130969545, 
        2130969546, 
        2130969547, 
        2130969548, 
        2130969549, 
        2130969550, 
        2130969551, 
        2130969552, 
        2130969553, 
        2130969555, 
        2130969556, 
        2130969557
    };
    /**
     * 16 entries: 12 lower-band values, then four upper-band values that also end attrIdsLowerR.
     */
    public static final int[] attrIdsUpperXOne = new int[]{
        16842901, 
        16842902, 
        16842903, 
        16842904, 
        16842906, 
        16842907, 
        16843105, 
        16843106, 
        16843107, 
        16843108, 
        16843692, 
        16844165, 
        2130969012, 
        2130969022, 
        2130969562, 
        2130969596
    };
    /**
     * 14 entries: nine lower-band values, then five upper-band values; it shares several values
     * with attrIdsLowerCOne.
     */
    public static final int[] attrIdsUpperYOne = new int[]{
        16842901, 
        16842902, 
        16842903, 
        16843087, 
        16843105, 
        16843106, 
        16843107, 
        16843108, 
        16843692, 
        2130968681, 
        2130968682, 
        2130969593, 
        2130969597, 
        2130969598
    };
    /**
     * Single upper-band entry.
     */
    public static final int[] attrIdsUpperZOne = new int[]{2130969594};
    /**
     * 65 entries: five lower-band values, then 60 upper-band values in many short runs, such as
     * 2130968689 to 2130968699.
     */
    public static final int[] attrIdsLowerATwo = new int[]{
        16842766, 
        16842906, 
        16843039, 
        16843071, 
        16843088, 
        2130968689, 
        2130968690, 
        2130968691, 
        2130968692, 
        2130968693, 
        2130968694, 
        2130968695, 
        2130968696, 
        2130968697, 
        2130968698, 
        2130968699, 
        2130968871, 
        2130968872, 
        2130968873, 
        2130968874, 
        2130968875, 
        2130968876, 
        2130968945, 
        2130968946, 
        2130968947, 
        2130968948, 
        2130968949, 
        2130968950, 
        2130968957, 
        2130968958, 
        2130968959, 
        2130968960, 
        2130968961, 
        2130968962, 
        2130968963, 
        2130968966, 
        2130969035, 
        2130969036, 
        2130969037, 
        2130969038, 
        2130969045, 
        2130969046, 
        2130969047, 
        2130969048, 
        2130969343, 
        2130969344, 
        2130969345, 
        2130969346, 
        2130969347, 
        2130969363, 
        2130969364, 
        2130969365, 
        2130969391, 
        2130969392, 
        2130969393, 
        2130969449, 
        2130969452, 
        2130969491, 
        2130969492, 
        2130969493, 
        2130969494, 
        2130969495, 
        2130969515, 
        2130969516, 
        2130969517
    };
    /**
     * Three entries: 16842804, then two consecutive upper-band values.
     */
    public static final int[] attrIdsLowerBTwo = new int[]{
        16842804, 
        2130968952, 
        2130968953
    };
    /**
     * 30 entries: two lower-band values, then 28 upper-band values, ending with the run 2130969630
     * to 2130969637.
     */
    public static final int[] attrIdsLowerCTwo = new int[]{
        16842927, 
        16843072, 
        2130968708, 
        2130968797, 
        2130968798, 
        2130968842, 
        2130968843, 
        2130968844, 
        2130968845, 
        2130968846, 
        2130968847, 
        2130969210, 
        2130969211, 
        2130969244, 
        2130969252, 
        2130969310, 
        2130969311, 
        2130969379, 
        2130969510, 
        2130969512, 
        2130969513, 
        2130969626, 
        2130969630, 
        2130969631, 
        2130969632, 
        2130969633, 
        2130969634, 
        2130969635, 
        2130969636, 
        2130969637
    };
    /**
     * Seven entries: six lower-band values, then 2130968659.
     */
    public static final int[] attrIdsLowerDTwo = new int[]{
        16842804, 
        16842965, 
        16842998, 
        16843071, 
        16843072, 
        16843087, 
        2130968659
    };
    /**
     * 12 entries: the run 16843552 to 16843560 plus 16843770 and 16843840, then 2130969659; unlike
     * attrIdsLowerQZero, it starts at 16843552.
     */
    public static final int[] attrIdsLowerETwo = new int[]{
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130969659
    };
    /**
     * 11 entries: 16842960, then ten upper-band values; five of them are shared with
     * attrIdsLowerLTwo.
     */
    public static final int[] attrIdsLowerFTwo = new int[]{
        16842960, 
        2130968648, 
        2130968835, 
        2130968836, 
        2130968934, 
        2130969119, 
        2130969287, 
        2130969348, 
        2130969490, 
        2130969660, 
        2130969662
    };
    /**
     * Five entries: 2130968839, then the run 2130969414 to 2130969417.
     */
    public static final int[] attrIdsLowerGTwo = new int[]{
        2130968839, 
        2130969414, 
        2130969415, 
        2130969416, 
        2130969417
    };
    /**
     * Five entries, opening with 16842752, the smallest value in the class, then 16842970 and
     * three upper-band values.
     */
    public static final int[] attrIdsLowerHTwo = new int[]{
        16842752, 
        16842970, 
        2130969334, 
        2130969337, 
        2130969606
    };
    /**
     * Three entries: one lower-band value, then two consecutive upper-band values.
     */
    public static final int[] attrIdsLowerITwo = new int[]{
        16842964, 
        2130968659, 
        2130968660
    };
    /**
     * Single entry; 16842948 also opens attrIdsUpperP, attrIdsUpperQ, attrIdsUpperT, attrIdsUpperU
     * and attrIdsLowerYZero.
     */
    public static final int[] attrIdsLowerJTwo = new int[]{16842948};
    /**
     * Three lower-band entries, the last two consecutive.
     */
    public static final int[] attrIdsLowerKTwo = new int[]{
        16842960, 
        16842994, 
        16842995
    };
    /**
     * 15 entries: 16842960, then 14 upper-band values starting with 2130968576 and 2130968577, the
     * smallest upper-band values in the class.
     */
    public static final int[] attrIdsLowerLTwo = new int[]{
        16842960, 
        2130968576, 
        2130968577, 
        2130968783, 
        2130968934, 
        2130969063, 
        2130969064, 
        2130969287, 
        2130969292, 
        2130969326, 
        2130969348, 
        2130969448, 
        2130969660, 
        2130969670, 
        2130969681
    };
    /**
     * Six consecutive values, so index i holds 2130968826 + i; for example, index 5 gives
     * 2130968831.
     */
    public static final int[] attrIdsLowerMTwo = new int[]{
        2130968826, 
        2130968827, 
        2130968828, 
        2130968829, 
        2130968830, 
        2130968831
    };
    /**
     * Single entry; 2130968834 also appears in attrIdsUpperQ.
     */
    public static final int[] attrIdsLowerNTwo = new int[]{2130968834};
}

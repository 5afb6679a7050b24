/*
 * Holds thirty-one static int arrays that are filled once, in the static initializer, when the
 * class is first initialized. Nothing in the class reads them or changes them, and the class is
 * abstract, so the arrays are reached only through its static fields.
 */
package app.styleables;

/**
 * Abstract with no members other than static fields, so the arrays are used without creating an
 * instance.
 */
public abstract class StyleableIds {
    /**
     * The fields are declared in string order of their names (0, 1, 10 to 19, 2, 20 to 29, 3, 30,
     * 4 to 9), but the initializer assigns them in numeric order. A new array needs both a
     * declaration and an assignment in the static block, because each field is final.
     */
    public static final int[] attrIds0;
    public static final int[] attrIds1;
    public static final int[] attrIds10;
    public static final int[] attrIds11;
    public static final int[] attrIds12;
    public static final int[] attrIds13;
    public static final int[] attrIds14;
    public static final int[] attrIds15;
    public static final int[] attrIds16;
    public static final int[] attrIds17;
    public static final int[] attrIds18;
    public static final int[] attrIds19;
    public static final int[] attrIds2;
    public static final int[] attrIds20;
    public static final int[] attrIds21;
    public static final int[] attrIds22;
    public static final int[] attrIds23;
    public static final int[] attrIds24;
    public static final int[] attrIds25;
    public static final int[] attrIds26;
    public static final int[] attrIds27;
    public static final int[] attrIds28;
    public static final int[] attrIds29;
    public static final int[] attrIds3;
    public static final int[] attrIds30;
    public static final int[] attrIds4;
    public static final int[] attrIds5;
    public static final int[] attrIds6;
    public static final int[] attrIds7;
    public static final int[] attrIds8;
    public static final int[] attrIds9;

    static {
        // Arrays range from a single element (attrIds8, attrIds22, attrIds23, attrIds28) up to 67
        // elements (attrIds29). Many values repeat across arrays, and the pair 2130904021 and
        // 2130904029 appears in attrIds2, attrIds3, attrIds7, attrIds11, attrIds17, attrIds25 and
        // attrIds29.
        attrIds0 = new int[]{2130903110, 2130903120, 2130903121, 2130903123, 2130903124, 2130903125, 2130903567,
                2130903568, 2130903800, 2130903894, 2130904320, 2130904321};
        attrIds1 = new int[]{16843072, 2130903617};
        attrIds2 = new int[]{16843039, 16843040, 16843840, 2130903118, 2130903132, 2130903133, 2130903134,
                2130903135, 2130903136, 2130903138, 2130903139, 2130903140, 2130903544, 2130903752, 2130903753, 2130903754,
                2130903906, 2130903908, 2130903909, 2130903912, 2130904021, 2130904029};
        attrIds3 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903208,
                2130903209, 2130903213, 2130903214, 2130903217, 2130903218, 2130903219, 2130903221, 2130903222, 2130903223,
                2130903224, 2130903225, 2130903226, 2130903227, 2130903232, 2130903233, 2130903234, 2130903236, 2130903251,
                2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903441, 2130903558, 2130903585,
                2130903589, 2130903991, 2130904021, 2130904029, 2130904037, 2130904191, 2130904208};
        attrIds4 = new int[]{2130903247, 2130903250};
        attrIds5 = new int[]{2130903248, 2130903783, 2130904019};
        attrIds6 = new int[]{2130903130, 2130903131};
        attrIds7 = new int[]{16842766, 2130903118, 2130903119, 2130903144, 2130903427, 2130903441, 2130903478,
                2130903479, 2130903558, 2130903569, 2130903802, 2130903962, 2130903991, 2130904021, 2130904029, 2130904037,
                2130904293};
        // Its only value is also the first element of attrIds6.
        attrIds8 = new int[]{2130903130};
        attrIds9 = new int[]{16843017, 16843264, 2130903541};
        attrIds10 = new int[]{16843296, 16843916, 2130904042, 2130904043, 2130904044, 2130904045};
        attrIds11 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903118, 2130903119,
                2130903347, 2130903427, 2130903584, 2130903586, 2130903587, 2130903588, 2130903590, 2130903591, 2130903991,
                2130904021, 2130904029, 2130904089, 2130904090, 2130904251};
        attrIds12 = new int[]{2130903206, 2130904018, 2130904048};
        attrIds13 = new int[]{16843277, 2130903377, 2130903378, 2130903379, 2130903380, 2130903892, 2130903975,
                2130904348, 2130904349, 2130904350};
        attrIds14 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903615, 2130903627, 2130903628,
                2130903635, 2130903636, 2130903640};
        attrIds15 = new int[]{16843015, 2130903171, 2130903173, 2130903175, 2130903176, 2130903180, 2130903200,
                2130903215, 2130903443, 2130903449, 2130904294};
        // Both values also appear in attrIds15, at the same relative order.
        attrIds16 = new int[]{2130903180, 2130904294};
        // Holds exactly the pair that also closes or nearly closes several larger arrays above and
        // below.
        attrIds17 = new int[]{2130904021, 2130904029};
        // Shares its last two values with attrIds19; only the first element differs between the
        // two.
        attrIds18 = new int[]{16843958, 16844159, 2130903729};
        attrIds19 = new int[]{16842804, 16844159, 2130903729};
        attrIds20 = new int[]{16843093, 16843097, 16843173, 2130903751, 2130904021};
        attrIds21 = new int[]{2130903118, 2130903427, 2130903613, 2130903614, 2130903619, 2130903620, 2130903624,
                2130903625, 2130903626, 2130903638, 2130903639, 2130903640, 2130903649, 2130903807};
        // Its only value is also the middle element of attrIds5.
        attrIds22 = new int[]{2130903783};
        attrIds23 = new int[]{2130903137};
        attrIds24 = new int[]{2130903342, 2130903343, 2130903344, 2130903345, 2130903346, 2130903348, 2130903349,
                2130903350, 2130903351, 2130903352};
        attrIds25 = new int[]{16843039, 2130903077, 2130903093, 2130903115, 2130903118, 2130903119, 2130903427,
                2130903798, 2130904021, 2130904029};
        attrIds26 = new int[]{2130904112, 2130904113, 2130904114, 2130904115, 2130904116, 2130904117, 2130904118,
                2130904119, 2130904120, 2130904121, 2130904122, 2130904123, 2130904124, 2130904125, 2130904126, 2130904127,
                2130904128, 2130904129, 2130904130, 2130904131, 2130904132, 2130904133, 2130904135, 2130904137, 2130904138,
                2130904139};
        attrIds27 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903527, 2130903538, 2130904145, 2130904202};
        attrIds28 = new int[]{2130904197};
        attrIds29 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903154,
                2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163,
                2130903164, 2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903433, 2130903434,
                2130903435, 2130903436, 2130903437, 2130903438, 2130903444, 2130903445, 2130903446, 2130903447, 2130903448,
                2130903450, 2130903451, 2130903455, 2130903552, 2130903553, 2130903554, 2130903555, 2130903561, 2130903562,
                2130903563, 2130903564, 2130903916, 2130903917, 2130903918, 2130903919, 2130903920, 2130903940, 2130903941,
                2130903942, 2130903958, 2130903959, 2130903960, 2130904021, 2130904029, 2130904072, 2130904073, 2130904074,
                2130904075, 2130904076, 2130904102, 2130904103, 2130904104};
        attrIds30 = new int[]{16842804, 2130903439, 2130903440};
    }
}

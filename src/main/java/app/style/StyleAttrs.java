/*
 * Holds one shared table of attribute resource ids; entries are read by their position.
 */
package app.style;

public abstract
class StyleAttrs
{
public static final
int[] attrIds = {
    16842948,
    16842987,
    16842993,

    2130903480,
    2130903481,
    2130903482,
    2130903483,
    2130903484,

    2130903656,
    2130903990,
    2130904054,
    2130904069,
};
}

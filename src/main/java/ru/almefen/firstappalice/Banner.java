package ru.almefen.firstappalice;

/**
 * What Api.getBanner answers. No code reads a member of it yet, so it has none.
 */
public class Banner {
}

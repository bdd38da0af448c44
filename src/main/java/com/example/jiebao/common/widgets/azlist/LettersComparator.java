package com.example.jiebao.common.widgets.azlist;

import java.util.Comparator;

/**
 * Orders rows by their letter, A to Z, with "#" (and any missing letter) after Z. Rows with the
 * same letter keep their order, since Collections.sort is stable.
 */
public class LettersComparator implements Comparator<AZItemEntity> {

    @Override
    public int compare(AZItemEntity o1, AZItemEntity o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean other1 = l1 == null || "#".equals(l1);
        boolean other2 = l2 == null || "#".equals(l2);
        if (other1 && other2) {
            return 0;
        }
        if (other1) {
            return 1;
        }
        if (other2) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}

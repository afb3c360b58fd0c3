package com.garnemex.hungdh.camscanner;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import java.util.Arrays;
import java.util.List;

/** Holds only the PDF page sizes; the names in R.array.pdf_page_sizes follow this order. */
public class MyPDFActivity {
    public static final List<Rectangle> PAGE_SIZE_VALUE = Arrays.asList(
            PageSize.A4, PageSize.LETTER, PageSize.LEGAL, PageSize.A3, PageSize.A5, PageSize.B5);
}

/*
 * Turns a node tree into an HTML document by recursive dispatch on node type: write adds the page
 * wrapper, writeNode picks a writer for each type, and tables and groups call writeNode again for
 * their children. The depth counter is shared state that tracks how many tables enclose the
 * current node, and it switches text output between table cells and divs. File output embeds
 * images as base64 data, while in-memory output saves each image and refers to it by a cid: name.
 */
package com.selrolia.all.html.writer;

import android.text.TextUtils;
import android.util.Log;

import com.selrolia.all.html.node.Group;
import com.selrolia.all.html.node.ImageBlock;
import com.selrolia.all.html.node.Node;
import com.selrolia.all.html.node.Span;
import com.selrolia.all.html.node.Spacer;
import com.selrolia.all.html.node.Table;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.html.node.TextIterator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class HtmlWriter {
  private boolean embedImages = true;
  private Appendable out;
  /**
   * Number of tables open around the node being written; 0 at top level.
   */
  private int depth = 0;


  private void writeTable(Table table) throws IOException {
    final int columns = table.columns;
    final int count = table.size();
    int i = 0;

    Log.d("htmlexport", "printTable: NCOL=" + columns + " size=" + table.size());

    // A nested table is placed inside a cell of its parent table.
    if (this.depth > 0)
      this.out.append("<td>\n");
    this.out.append("<div><table cellspacing=\"0\"");
    if (table.bordered)
      this.out.append(" border=\"1\" bordercolor=\"#000000\"");
    else
      this.out.append(" border=\"0\"");
    this.out.append(" cellpadding=\"").append("" + table.cellPadding).append("\">\n<tbody>");
    this.depth++;

    while (i < count) {
      this.out.append("<tr>");
      final int rowEnd = i + columns;
      while (i < rowEnd) {
        Node node = table.get(i);
        writeNode(node);
        // Spans of 0 or less are stored back as 1, so i always advances and the loop ends.
        if (node.span <= 0)
          node.span = 1;
        // Spans wider than the rest of the row are clamped: with 3 columns, a span-2 node at i=0
        // moves i to 2, and a span-5 node at i=1 ends the row at 3.
        if ((i += node.span) >= rowEnd)
          i = rowEnd;
      }
    }
    this.out.append("</tbody></table></div>\n");
    this.depth--;
  }

  private void writeText(TextBlock txt) throws IOException {
    if (!txt.isVisible())
      return;

    this.out.append((this.depth > 0) ? "<td" : "<div");

    if (txt.backgroundColor >= 0 || txt.bold) {
      this.out.append(" style=\"");
      // %06x pads the color to six hex digits, so 0xff00 becomes 00ff00.
      if (txt.backgroundColor >= 0)
        this.out.append("background-color:#").append(String.format("%06x", txt.backgroundColor)).append(";");
      if (txt.bold)
        this.out.append("font-weight:bold;");
      this.out.append("\"");
    }
    this.out.append(">");

    Span span;
    TextIterator iter = txt.textIterator();
    Object o;
    while ((o = iter.next()) != null) {
      if (o instanceof Span) {
        span = (Span) o;
        if (span.bold)
          this.out.append("<span style=\"font-weight:bold;\">");

        if (span.url != null)
          this.out.append("<a href=\"").append(TextUtils.htmlEncode(span.url)).append("\">");
        this.out.append(TextUtils.htmlEncode(span.getText().toString()));
        if (span.url != null)
          this.out.append("</a>");

        if (span.bold)
          this.out.append("</span>");

      } else {
        // Encoding runs before the newline replacement, so the added <br> tags are not escaped.
        this.out.append(TextUtils.htmlEncode(o.toString()).replace("\n", "<br>"));
      }
    }

    if (this.depth <= 0)
      this.out.append("</div>\n");
  }

  private void writeGroup(Group grp) throws IOException {
    if (!grp.isVisible())
      return;

    for (Node node : grp) {
      writeNode(node);
      // A break follows every child, even one skipped as invisible.
      this.out.append("\n<br>\n");
    }
  }

  private void writeNode(Node node) throws IOException {
    if (!node.isVisible())
      return;

    // Table is checked before Group because Table extends Group and needs the grid layout.
    if (node instanceof Table) {
      final Table table = (Table) node;
      if (!table.isVisible())
        return;

      writeTable(table);
      return;
    }
    if (node instanceof Group) {
      writeGroup((Group) node);
      return;
    }

    if (node instanceof TextBlock) {
      writeText((TextBlock) node);
      return;
    }

    if (node instanceof ImageBlock) {
      final ImageBlock img = (ImageBlock) node;
      if (!img.isVisible())
        return;
      this.out.append("<div><img src=\"");
      // Embedded images stream their base64 text straight into the output; otherwise the image is
      // saved and referenced by file name.
      if(this.embedImages) {
        this.out.append("data:image/png;base64,\n");
        img.writeBase64(this.out);
      } else {
        img.save();
        this.out.append("cid:").append(TextUtils.htmlEncode(img.getFileName()));
      }
      this.out.append("\" alt=\"").append(TextUtils.htmlEncode(img.getFileName())).append("\"/></div>\n");
      return;
    }

    if (node instanceof Spacer) {
      // The first 8 units of height are free, and each further 8 adds a break, rounding up past 4:
      // height 13 and height 16 each give one break, while 12 gives none.
      int remain = ((Spacer) node).height - 8;
      while (remain > 4) {
        this.out.append("<br>\n");
        remain -= 8;
      }
      return;
    }

    throw new IllegalArgumentException("Unknown content type: " +
      node.getClass().getSimpleName());
  }

  public final HtmlWriter write(Node node) throws IOException {
    this.out.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"></head><body><div style=\"width:600pt\">\n");
    writeNode(node);
    this.out.append("</div></body></html>\n");
    return this;
  }

  public final void close() {
    if (this.out == null)
      return;
    try {
      // A StringBuilder is not Closeable, so only a FileWriter gets closed; close errors are
      // swallowed, and getOutput returns null afterwards.
      if (this.out instanceof java.io.Closeable)
        ((java.io.Closeable) this.out).close();
    } catch(IOException ignore) {
    }
    this.out = null;
  }

  private HtmlWriter(Appendable a) {
    this.out = a;
  }

  public final Appendable getOutput() {
    return this.out;
  }

  public HtmlWriter(File f) throws IOException {
    this(new FileWriter(f));
    this.embedImages = true;
  }

  public HtmlWriter() {
    this(new StringBuilder());
    this.embedImages = false;
  }
}

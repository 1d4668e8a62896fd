package demo.entity;

/**
 * One table cell of the txt layouts "1" and "2"; the template reads it as ${cell.style},
 * ${cell.content}, ${cell.colspan} and ${cell.rowspan}.
 */
public class Cell {
	private String style;
	private String content;
	private String colspan;
	private String rowspan;

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getColspan() {
		return colspan;
	}

	public void setColspan(String colspan) {
		this.colspan = colspan;
	}

	public String getRowspan() {
		return rowspan;
	}

	public void setRowspan(String rowspan) {
		this.rowspan = rowspan;
	}
}

/*
 * Builds singly linked chains of export steps. Each method creates new node instances, links each
 * one to the next with setNext and returns the first. Because the last node points to null, the
 * controllers' loops stop there.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Secretary;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;

@Secretary
final class ExportWorkChainFactory {
	
	/**
	 * Only static factory methods; no instances.
	 */
	private ExportWorkChainFactory() { }
	
	public static AbstractExportWork createExportWorkChain(AbstractWorkContext ctx) {
		OpenExcelAndGetSchemaWork 	w0 = new OpenExcelAndGetSchemaWork();
		CollectHanZiAndRewriteWork 	w1 = new CollectHanZiAndRewriteWork();
		// Receives the properties at construction time, so later edits to the context's properties
		// are not seen by this node.
		AutoTranslateWork			w2 = new AutoTranslateWork(ctx.get_props());
		WriteOuti18nExcelWork 		w3 = new WriteOuti18nExcelWork();
		
		AbstractExportWork wns[] = {w0, w1, w2, w3};
		// With four nodes, indices 0 to 2 point to their successor and index 3 gets null, giving
		// w0→w1→w2→w3.
		for (int i = 0; i < wns.length; i++) {
			if (i == (wns.length - 1)) {
				wns[i].setNext(null);
			} else {
				wns[i].setNext(wns[i + 1]);
			}
		}
		
		// Returns the head; callers reach the other nodes only through getNext.
		return wns[0];
	}
	
	// 打开源表并替换其中汉字的工作链
	public static AbstractExportWork createReplaceWorkChain() {
		OpenExcelAndGetSchemaWork 	w0 = new OpenExcelAndGetSchemaWork();
		CollectHanZiAndReplaceWork 	w1 = new CollectHanZiAndReplaceWork();
		
		// Two-node chain: open the workbook and read its header schema, then replace the Chinese
		// text.
		AbstractExportWork wns[] = {w0, w1};
		for (int i = 0; i < wns.length; i++) {
			if (i == (wns.length - 1)) {
				wns[i].setNext(null);
			} else {
				wns[i].setNext(wns[i + 1]);
			}
		}
		
		return wns[0];
	}
	
	// 文本公式列国际化的工作链
	public static AbstractExportWork createFormatDataLangChain() {
		OpenExcelAndGetSchemaWork 	w0 = new OpenExcelAndGetSchemaWork();
		DataLangFormatWork 			w1 = new DataLangFormatWork();
		
		// Two-node chain: open the workbook, then process the text-formula columns.
		AbstractExportWork wns[] = {w0, w1};
		for (int i = 0; i < wns.length; i++) {
			if (i == (wns.length - 1)) {
				wns[i].setNext(null);
			} else {
				wns[i].setNext(wns[i + 1]);
			}
		}
		
		return wns[0];
	}
}

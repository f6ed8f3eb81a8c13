/*
 * Declares an interface with no members, so it carries only its type.
 */
package ci.gouv.dgbf.extension.report.servlet.api;

public interface ReportServlet {}

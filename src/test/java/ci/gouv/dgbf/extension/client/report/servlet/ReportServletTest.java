/*
 * Checks that the servlet turns request parameters for identifier, type and JSON values into a PDF
 * file named after the identifier.
 */
package ci.gouv.dgbf.extension.client.report.servlet;

import static org.junit.Assert.assertTrue;

import ci.gouv.dgbf.extension.core.FileHelper;
import ci.gouv.dgbf.extension.report.provider.ReportProvider;

import jakarta.servlet.http.HttpServletRequest;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.Test;

public class ReportServletTest {

	@Test
	public void servesTheReportAsAPdfFile() {
		Map<String,String> parameters = Map.of("identifiant","etat","type","pdf","parametres","{\"titre\":\"Budget 2027\"}");
		// Any request method returns the map value keyed by its first argument, which serves calls
		// that pass a parameter name.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),new Class<?>[] {HttpServletRequest.class}
			,(proxy,method,arguments) -> parameters.get(arguments[0]));
		ReportServlet servlet = new ReportServlet();
		// The real provider and file helper are set directly, so the template is actually rendered
		// and written to disk.
		servlet.provider = new ReportProvider();
		servlet.fileHelper = new FileHelper();
		// Expects the identifier, then digits, then ".pdf", for example "etat42.pdf".
		assertTrue(servlet.getFile(request).getName().matches("etat\\d+\\.pdf"));
	}
}

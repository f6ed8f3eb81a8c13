/*
 * Renders a PDF from the classpath template named after the descriptor identifier plus ".jrxml".
 * The descriptor's JSON supplies the report parameters, and the empty data source means the output
 * comes only from those parameters and the template's static content.
 */
package ci.gouv.dgbf.extension.report.provider;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.InputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperRunManager;

@ApplicationScoped
public class ReportProvider {

	public byte[] getBytes(ReportDescriptor descriptor) {
		try (InputStream template = getClass().getResourceAsStream("/"+descriptor.identifier+".jrxml")) {
			// A missing template, or any type other than lowercase "pdf", gives null rather than
			// an exception.
			if(template == null || !"pdf".equals(descriptor.fileType))
				return null;
			// Null parameters become an empty JSON object and so an empty map.
			String json = descriptor.parametersAsJson == null ? "{}" : descriptor.parametersAsJson;
			Map<String,Object> parameters = new ObjectMapper().readValue(json,Map.class);
			// The template is compiled again on each call.
			return JasperRunManager.runReportToPdf(JasperCompileManager.compileReport(template),parameters,new JREmptyDataSource());
		} catch (Exception exception) {
			// JSON, compile and fill errors are all rethrown unchecked.
			throw new RuntimeException(exception);
		}
	}
}

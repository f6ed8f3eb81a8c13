/*
 * Holds a report's template identifier, output file type and JSON parameters for the report
 * provider; each setter changes this same instance, and build returns it as is.
 */
package ci.gouv.dgbf.extension.report.provider;

public class ReportDescriptor {

	public String identifier,fileName,fileType,parametersAsJson;

	public static ReportDescriptor newBuilder() {
		return new ReportDescriptor();
	}

	public ReportDescriptor identifier(String identifier) {
		// fileName always gets the identifier as well, so the two match unless a field is set
		// directly.
		this.identifier = fileName = identifier;
		return this;
	}

	public ReportDescriptor fileType(String fileType) {
		this.fileType = fileType;
		return this;
	}

	public ReportDescriptor parametersAsJson(String parametersAsJson) {
		this.parametersAsJson = parametersAsJson;
		return this;
	}

	public ReportDescriptor build() {
		return this;
	}
}

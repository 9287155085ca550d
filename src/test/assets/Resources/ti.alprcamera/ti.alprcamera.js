exports.name = 'tialprcamera';
